/*
 * Keeps the app's settings in one preferences file named "app_config", reached through a single
 * lazily created instance. Each setting pairs a setter that writes a value under a fixed key with
 * a getter that reads it back, and many string getters supply a built-in default. Two tip indexes
 * wrap inside their getters: reading an index past its bound writes 0 back to storage. Current and
 * "tomorrow" day numbers and probabilities are stored under separate keys, and no method here
 * copies one set into the other.
 */
package com.pelvitix.luck.a;

import android.content.Context;

public class ConfigStore extends PrefsBase {
	/**
	 * 获得本地存储配置
	 */
	private static ConfigStore instance = null;
	/**
	 * These key strings are the names the values are stored under, so renaming one leaves any
	 * value already saved under the old name unread.
	 */
	private final String dayOfYearKey = "dayOfYear";
	private final String tomorrowDayOfYearKey = "tomorrow_is_dayOfYear";
	private final String mjProbabilityKey = "mj_probability";
	private final String pkProbabilityKey = "pk_probability";
	private final String tomorrowMjProbabilityKey = "tomorrow_mj_probability";
	private final String tomorrowPkProbabilityKey = "tomorrow_pk_probability";
	private final String switchBannerKey = "switch_banner";
	private final String configMoneyKey= "config_money";
	private final String isShareKey = "is_share";
	private final String mjWarnIndexKey = "mj_warn_index";
	private final String pkWarnIndexKey = "pk_warn_index";
	private final String bannerUrlKey = "banner_url";
	private final String bannerClickUrlKey = "banner_click_url";
	private final String configMjWarnKey = "config_mj_warn";
	private final String configPkWarnKey = "config_pk_warn";
	private final String shareTxtKey = "share_txt";

	/**
	 * Only the first call creates the store, and its context is used for that. Later calls ignore
	 * their argument and return the same object.
	 */
	public static ConfigStore getInstance(Context context) {
		if (instance == null) {
			synchronized (ConfigStore.class) {
				if (instance == null) {
					instance = new ConfigStore(context, "app_config");
				}
			}
		}

		return instance;
	}

	/**
	 * A private constructor means the only way to get an instance is through getInstance, so every
	 * caller shares one object bound to "app_config".
	 */
	private ConfigStore(Context context, String sFileName) {
		super(context, sFileName);
	}

	/**
	 * 获取当前的day
	 */
	public final int getDayOfYear() {
		return getInt(dayOfYearKey);
	}

	public final void setDayOfYear(int day) {
		put(dayOfYearKey, day);
	}

	public final void setConfigMoney(String configMoney) {
		put(configMoneyKey, configMoney);
	}

	/**
	 * 获取预测数据当前的day
	 */
	public final int getTomorrowDayOfYear() {
		return getInt(tomorrowDayOfYearKey);
	}

	public final void setTomorrowDayOfYear(int day) {
		put(tomorrowDayOfYearKey, day);
	}
	public final void setBannerUrl(String bannerUrl){
		put(bannerUrlKey, bannerUrl);
	}
	/**
	 * 获取麻将概率
	 */
	public final int getMjProbability() {
		return getInt(mjProbabilityKey);
	}

	public final void setMjProbability(int mjProbability) {
		put(mjProbabilityKey, mjProbability);
	}
	public final void setBannerClickUrl(String bannerClickUrl){
		put(bannerClickUrlKey, bannerClickUrl);
	}
	/**
	 * 获取扑克概率
	 */
	public final int getPkProbability() {
		return getInt(pkProbabilityKey);
	}

	public final void setPkProbability(int pkProbability) {
		put(pkProbabilityKey, pkProbability);
	}
	/**
	 * 设置分享文案
	 */
	public final void setShareTxt(String shareTxt) {
		put(shareTxtKey, shareTxt);
	}
	
	/**
	 * 获取明天的麻将概率
	 */
	public final int getTomorrowMjProbability() {
		return getInt(tomorrowMjProbabilityKey);
	}

	public final void setTomorrowMjProbability(int mjProbability) {
		put(tomorrowMjProbabilityKey, mjProbability);
	}
	public final void setConfigMjWarn(String mjWarn){
		put(configMjWarnKey, mjWarn);
	}

	/**
	 * 获取明天的扑克概率
	 */
	public final int getTomorrowPkProbability() {
		return getInt(tomorrowPkProbabilityKey);
	}

	public final void setTomorrowPkProbability(int pkProbability) {
		put(tomorrowPkProbabilityKey, pkProbability);
	}

	public final void setConfigPkWarn(String pkWarnString) {
		put(configPkWarnKey, pkWarnString);
	}

	/**
	 * 获取广告的开关状态
	 */
	public final int getSwitchBanner() {
		return getInt(switchBannerKey);
	}

	public final void setSwitchBanner(int switchBanner) {
		put(switchBannerKey, switchBanner);
	}
	/**
	 * 获取当前财位配置
	 */
	public final String getConfigMoney(){
		// The default holds ten comma-separated entries and is returned only while nothing is
		// stored. setConfigMoney replaces the whole string rather than adding entries.
		return getString(configMoneyKey, "南方,东南,南方,西南,西方,西北,北方,东北,东方,东南");
	}
	/**
	 * 设置麻将警告当前的index
	 */
	public final void setMjWarnIndex(int mjWarnIndex) {
		put(mjWarnIndexKey, mjWarnIndex);
	}
	
	public final void setShared(){
		// Only true is ever written under this key, and no method here clears it, so once set,
		// isShare keeps returning true.
		put(isShareKey, true);
	}
	
	/**
	 * 设置扑克警告当前的index
	 */
	public final void setPkWarnIndex(int pkWarnIndex) {
		put(pkWarnIndexKey, pkWarnIndex);
	}

	/**
	 * 当前是否分享
	 */
	public final boolean isShare() {
		return getBoolean(isShareKey);
	}

	/**
	 * 获得麻将警告当前的index，超出范围时重置为0
	 */
	public final int getMjWarnIndex() {
		// Reading has a side effect: a stored value of 30 or more is reset to 0 in storage. For
		// example, 30 gives 0 and 29 comes back unchanged. A negative value passes through
		// unchanged. The bound of 30 equals the number of semicolon-separated tips in the default
		// getConfigMjWarn string.
		int index = getInt(mjWarnIndexKey);
		if (index >= 30) {
			setMjWarnIndex(0);
			return 0;
		}
		return index;
	}

	/**
	 * 获得扑克警告当前的index，超出范围时重置为0
	 */
	public final int getPkWarnIndex() {
		int index = getInt(pkWarnIndexKey);
		// This wraps the same way as the mahjong index, at 13, one per default tip, so indices
		// run 0 to 12.
		if (index >= 13) {
			// Writing 0 back, not just returning it, means later reads find 0 without resetting
			// again.
			setPkWarnIndex(0);
			return 0;
		}
		return index;
	}

	public final String getBannerUrl() {
		// A null default lets callers tell that no banner image URL has been stored. The click URL
		// getter below follows the same rule.
		return getString(bannerUrlKey, null);
	}

	public final String getBannerClickUrl() {
		return getString(bannerClickUrlKey, null);
	}
	/**
	 * 获取分享文案
	 */
	public final String getShareTxt() {
		// The default share text is used until setShareTxt stores a replacement.
		return getString(shareTxtKey, "羊年发洋财，支付宝，微信，QQ各种红包满天飞，找准财位抽大奖，你也赶紧来试试");
	}
	/**
	 * 获得配置Config Mj Warn
	 */
	public final String getConfigMjWarn() {
		// The default is a semicolon-separated list of 30 tips with a trailing semicolon, and
		// getMjWarnIndex picks an entry from it. A string saved through setConfigMjWarn replaces
		// the whole list, but the wrap bound of 30 stays the same whatever the new list's length.
		return getString(configMjWarnKey,
				"147，258规则：下家丢1万，3、4、7万基本不吃，2、5万可能要吃。;牌过半旬，上家开始落风子，不要碰(碰听张除外)。;牌局一直不胡，最好不要动牌，要打熟张，牌一动就有吃大牌的可能。;下家丢3、8万，有可能手握3、5、6、8万，打4、7万要小心一点。;下家丢8、9万，有可能手中还有4、7万，打4、7万要小心一点。;"+
		"开始几圈，除嵌张、边张外，两头张最好不吃，先上别的张，等上家再拿到这种牌时，他还会打下来。;手中有1万一张，2万一对这种牌型，别人丢3万，如有混(百搭)不要吃(吃听张除外)。;外面风子除东风外全都见了，不能打，有可能要杠开，至少看二圈再打。;外面有7万碰掉，8万见二张，9万基本上有人碰。;"+
		"牌开始时先丢荡张，再丢风子，但是手中风子不可超过二张。;自己无混(百搭)听张，比如2、5万，上家丢2、5万，如果你吃了可听2、5、8，没有必要吃。;单吊不要吊一张都没有见过的张，最好吊两头都碰掉，外面见一张的张子或风子。;开始几圈，有人丢东风，手中有东西风，要先丢西风，因有可能有人拿西风对，别人丢你将被轮出一圈，东风你还可能拿对。;"+
		"很早打中、发、白，当有做平和的企图。;在打过二、三、四、五、六、七、八之后，打幺、九，非拆搭，即去衍张。;拆两头搭子，不是有做一色的嫌疑，就是大幺对子很多。;先打一，后打二，紧防三、六。;先打九，后打八，紧防四、七。;开大幺对，有好搭。;想吃不吃，必有同样的牌多张。;想碰不碰，不必防其碰大幺。;麻将头，不要三、四、六、七。;嵌二、八是上好搭子。;"+
		"牌将完，需防半熟牌张。;幺、九少见，必有对子。;临危(指有大牌或将抓完时)而打生张，手中必有大牌。;打牌不顾一色，居心不良。;编入组合面子。牌局到了终盘期，既然放炮牌不能打，也不能孤单单地留在手牌里，妨碍自己和牌。这样，最好将放炮危险牌编到手牌牌面中去，这是最安全而且是最有利的战法。因为这样一来，这张放炮危险牌的左右联络牌也都打上了保险系数,均不会轻易舍出，使危险性大大减少。;立即退出胜负圈。麻将牌竞技中，能当机立断地退出胜负圈的做法，是极为明智的。尤其是多门听牌的牌姿，明知摸入危险牌，但惟恐扰乱了成形的牌势，却执意舍出，奢望侥幸过关。殊不知这样战法将会胜败立见，决无放炮与过关的五五开之说。;没有安全牌的困惑。在形形色色的牌姿中，常出现有人觉得手牌中没有安全牌可打的窘迫感。诚然，这是人为造成的，大体上可分为两种类型：其一，手牌中显露的朋组过多，饥不择食地见吃就吃、得碰便碰，既无算计，又不顾及战略，结果手牌相对减少，周旋余地缩小了，调整面也窄了。手头仅有几张牌，即出现没有安全牌可打的情况，以致给自己带来很大的困惑，甚至有放炮的危险.其二，虽然呈现未吃未碰的门前清状况，但一手13张牌仍觉得没有安全牌可打，这其实是恐惧心理。;");
	}

	/**
	 * 获得配置PK Warn
	 */
	public final String getConfigPkWarn() {
		// The default is a semicolon-separated list of 13 tips, which matches the wrap bound in
		// getPkWarnIndex. A string saved through setConfigPkWarn replaces it without changing that
		// bound.
		return getString(
				configPkWarnKey,
				"克制自己。在水平不够时，不要贸然升级。随着等级的提升，你会发现高手越来越多，赢钱也越来越难。也就越容易破产。所以要学会克制自己。;学会情绪管理。如果不能很好地管理自己的情绪，就很容易被他人激怒而做出不利于自己的决策，或者由于情绪过大的波动而造成无法专心游戏，导致输钱。;在水平还不够时，打得紧一点。在不利的位置，打边缘牌，这绝对是自讨苦吃，如果经常做这种举动，一定会输到破产。无论何时，保持谨慎，一个超级紧手的玩家，不管能否赢到大钱，一定不会亏损。;不要太随便地偷鸡。这一点和上一点是相辅相成的。偷鸡偶尔为之可以得到非常好的效果，然而轻常这样做就很容易被有经验的老手抓到，造成偷鸡不成蚀把米的后果。;要懂得舍弃。有时候你的牌大，但对手的牌更大，当“冤家牌”出现，要舍得放弃。输掉一些小钱你还可以赢回来，如果不舍得放弃你的大牌，它可能让你输到血本无归。;情绪低落，心情暗淡的时候，请别玩。;如果你总是先下手为强，那么你会输得很惨。;学会在适当的时候“英雄断臂”。;知道自己的胜算。算得清的人才会赢。;相信你的直觉，你的直觉通常是正确的。如果你认为你输了，就不要逞强。; 这样的牌手，无论拿什么样的两张起手牌，他都要下注，翻牌后，就是加注加注再加注!现在网络牌手基本都是这种风格!尤其是这种打游戏币的，没什么压力，大家就打的更随意，甚至拿不同花色的27都能跟注。这样的牌手在现金桌很可怕，但是在游戏桌并不可怕，他可能会很幸运的要到了他想要的牌，但长久打下去的话，你就笑吧，因为他的筹码早晚都是你的!前提是你不能也这样打，你要成为下面所说的第2种牌手。;这样的牌手下注的频率并不高，但是很有强的攻击性，能让你无从琢磨，不知道他拿的是什么牌，AA或者是两张不同花色的杂牌!往往在你感觉他偷鸡的时候，你会拿出两张你意想不到的牌出来，把你从天堂打地狱。;紧手流,这样的牌手在现金桌比较多。他们不拿到好的起手牌，是不会下注的，但是一下注那基本上就会是雷霆万均之势!这种牌手在游戏桌基本没有，主要是大家都是游戏，输赢没什么压力。;");
	}
}
