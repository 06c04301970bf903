/*
 * Receives online parameters from the analytics service and saves each one into ConfigStore, with
 * built-in fallbacks for the banner switch and the wealth-god directions. It then posts
 * loadMessage so MainHandler checks the banner again with the new values.
 */
package com.pelvitix.luck;

import android.util.Log;

import com.pelvitix.luck.a.ConfigStore;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

final class OnlineConfigListener implements UmengOnlineConfigureListener {
	final MainActivity mainActivity;

	OnlineConfigListener(MainActivity activity) {
		mainActivity = activity;
	}

	public final void onDataReceived(JSONObject jsonObj) {
		Log.e("config", "json==>" + jsonObj);
		if(jsonObj != null){
			// A missing key turns the banner on.
			ConfigStore.getInstance(mainActivity.getApplication()).setSwitchBanner(jsonObj.optInt("switch_banner", 1));//jsonObj.optInt(key,default)返回由key指定的值或者是默认值
			// The fallback has ten directions, matching the day % 10 indexing in LuckActivity and
			// RepeatingAlarm.
			ConfigStore.getInstance(mainActivity.getApplication()).setConfigMoney(jsonObj.optString("config_money", "南方,东南,南方,西南,西方,西北,北方,东北,东方,东南"));
			// A missing key stores an empty string, which BannerLoadTask treats as no banner.
			ConfigStore.getInstance(mainActivity.getApplication()).setBannerUrl(jsonObj.optString("banner_url"));
			ConfigStore.getInstance(mainActivity.getApplication()).setBannerClickUrl(jsonObj.optString("banner_click_url"));
			// A missing share text stores null, which clears the stored one so the built-in default
			// is shared.
			ConfigStore.getInstance(mainActivity.getApplication()).setShareTxt(jsonObj.optString("config_share_txt", null));
			// A missing key stores an empty string, so LuckActivity shows only the percentage.
			ConfigStore.getInstance(mainActivity.getApplication()).setConfigMjWarn(jsonObj.optString("config_mj_warn"));
			ConfigStore.getInstance(mainActivity.getApplication()).setConfigPkWarn(jsonObj.optString("config_pk_warn"));
			mainActivity.handler.sendEmptyMessage(MainActivity.loadMessage);
		}
	}
}
