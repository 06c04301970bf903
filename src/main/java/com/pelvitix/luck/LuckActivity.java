/*
 * Shows today's or tomorrow's fortune: a wealth-god direction chosen from a comma-separated config
 * list by day of year, plus mahjong and poker percentages with rotating tips. The tomorrow view is
 * chosen only when the TAG extra equals "LuckActivity", which this screen's tomorrow button sets
 * and CompassActivity passes on; that view also hides the buttons. Percentages are random but
 * cached in ConfigStore under a day-of-year key, with separate slots for today and tomorrow, so
 * repeat visits on the same day show the same numbers. The cheats button opens SummaryActivity
 * only once a share is recorded, which onActivityResult does.
 */
package com.pelvitix.luck;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huishi.goodluck.R;
import com.pelvitix.luck.a.ConfigStore;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LuckActivity extends BaseActivity implements View.OnClickListener {
	private TextView tomorrowButton;
	private TextView cheatsButton;
	private LinearLayout buttonLayout;
	private TextView locationText;
	private TextView mahjongProbability;
	private TextView pokerProbability;
	private ImageView shareButton;
	private ImageView moneyImage;
	private ImageView mahjongImage;
	private ImageView pokerImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck);
		tomorrowButton = (TextView) findViewById(R.id.tomorrow);
		cheatsButton = (TextView) findViewById(R.id.cheats);
		tomorrowButton.setOnClickListener(this);
		cheatsButton.setOnClickListener(this);

		buttonLayout = (LinearLayout) findViewById(R.id.btn_lly);
		locationText = (TextView) findViewById(R.id.locaiont);
		mahjongProbability = (TextView) findViewById(R.id.mj_probability);
		pokerProbability = (TextView) findViewById(R.id.pk_probability);
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		moneyImage = (ImageView) findViewById(R.id.day_money);
		mahjongImage = (ImageView) findViewById(R.id.mahjong);
		pokerImage = (ImageView) findViewById(R.id.poker);


		// Stays 0 if reading the calendar throws. The today branch treats 0 as "do not trust the
		// cache".
		int dayOfYear = 0;
		Calendar calendar = Calendar.getInstance();
		try{
			dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Indexing uses day % 10, so the list needs at least ten entries. The default in
		// OnlineConfigListener has exactly ten.
		String[] moneys = ConfigStore.getInstance(getApplication()).getConfigMoney().split(",");
		int mjProbability = 0;
		int pkProbability = 0;

		// Only an exact match selects tomorrow. The notification and the main screen start the
		// flow without this extra, so they get today.
		if("LuckActivity".equals(getIntent().getStringExtra("TAG"))){//Intent.getStringExtra(name) 检索Intent中使用putExtra(String,String)加入的扩展信息(extended data)
			moneyImage.setBackgroundResource(R.drawable.tomorrow_caiyun);
			mahjongImage.setBackgroundResource(R.drawable.tomorrow_majiang);
			pokerImage.setBackgroundResource(R.drawable.tomorrow_puke);
			buttonLayout.setVisibility(View.INVISIBLE);
			// Tomorrow's direction is offset by one day. For example, day 45 uses index 46 % 10 =
			// 6, the seventh entry.
			locationText.setText(tomorrowDate() + "  财神方位  " + moneys[(dayOfYear + 1) % 10]);
			// Cached tomorrow values are used only if they were saved for this same target day.
			// Otherwise the new key is saved, and the zero values left here force fresh numbers
			// below.
			if(ConfigStore.getInstance(getApplication()).getTomorrowDayOfYear() == dayOfYear + 1){
				mjProbability = ConfigStore.getInstance(getApplication()).getTomorrowMjProbability();
				pkProbability = ConfigStore.getInstance(getApplication()).getTomorrowPkProbability();
			}else{
				ConfigStore.getInstance(getApplication()).setTomorrowDayOfYear(dayOfYear + 1);
			}
			// Zero marks a missing cache entry. Math.round(30 + r × 60) gives 30 to 90, so a saved
			// value is never zero; for example, r = 0.5 gives 60.
			if(mjProbability == 0 || pkProbability == 0){//任一为零时
				mjProbability = (int)Math.round((30 + Math.random() * 60));
				pkProbability = (int)Math.round((30 + Math.random() * 60));
				ConfigStore.getInstance(getApplication()).setTomorrowMjProbability(mjProbability);
				ConfigStore.getInstance(getApplication()).setTomorrowPkProbability(pkProbability);
			}
		}else{
			moneyImage.setBackgroundResource(R.drawable.caiyun);
			mahjongImage.setBackgroundResource(R.drawable.majiang);
			pokerImage.setBackgroundResource(R.drawable.puke);
			locationText.setText(todayDate() + "  财神方位  " + moneys[dayOfYear % 10]);
			// The extra dayOfYear > 0 check stops the calendar-failure fallback from matching a
			// stored key.
			if(ConfigStore.getInstance(getApplication()).getDayOfYear() == dayOfYear&&dayOfYear>0){
				mjProbability = ConfigStore.getInstance(getApplication()).getMjProbability();
				pkProbability = ConfigStore.getInstance(getApplication()).getPkProbability();
			}else{
				ConfigStore.getInstance(getApplication()).setDayOfYear(dayOfYear);
			}
			if(mjProbability == 0 || pkProbability == 0){//mjProbability或pkProbability为0时使用下面代码赋值
				mjProbability = (int)Math.round((30 + Math.random() * 60));
				pkProbability = (int)Math.round((30 + Math.random() * 60));
				ConfigStore.getInstance(getApplication()).setMjProbability(mjProbability);
				ConfigStore.getInstance(getApplication()).setPkProbability(pkProbability);
			}
		}
		//扑克和麻将游戏每天配置的文字
		int pkWarnIndex = ConfigStore.getInstance(getApplication()).getPkWarnIndex();
		String[] pkWarns = ConfigStore.getInstance(getApplication()).getConfigPkWarn().split(";");
		// Each visit moves to the next tip. The index is saved before use and read modulo the
		// list's length, so any number of tips works and an empty list shows only the percent.
		int nextPkWarnIndex = pkWarnIndex + 1;
		ConfigStore.getInstance(getApplication()).setPkWarnIndex(nextPkWarnIndex);
		String pkWarn = pkWarns[nextPkWarnIndex % pkWarns.length];
		// Mahjong tips rotate with their own saved index, independent of the poker one.
		int mjWarnIndex = ConfigStore.getInstance(getApplication()).getMjWarnIndex();
		String[] mjWarns = ConfigStore.getInstance(getApplication()).getConfigMjWarn().split(";");
		int nextMjWarnIndex = mjWarnIndex + 1;
		ConfigStore.getInstance(getApplication()).setMjWarnIndex(nextMjWarnIndex);
		String mjWarn = mjWarns[nextMjWarnIndex % mjWarns.length];
		
		Spannable span = null;
		if(!TextUtils.isEmpty(mjWarn)){
			String mj = mjProbability + "%\t\t\t\t" + mjWarn;
			span = new SpannableString(mj);
			// Indices 0 to 3 cover exactly the number and sign, because every percentage from 30
			// to 90 has two digits. For example, 57 gives "57%" as characters 0 to 2, which are
			// drawn larger, red and bold.
			span.setSpan(new AbsoluteSizeSpan(22, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The smaller size covers the rest of the text, from index 3 to the end.
			span.setSpan(new AbsoluteSizeSpan(18, true), 3, mj.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			String mj = mjProbability + "%";
			span = new SpannableString(mj);
		}
		mahjongProbability.setText(span);
		// Lets a long tip scroll inside the TextView instead of being cut off.
		mahjongProbability.setMovementMethod(ScrollingMovementMethod.getInstance());

		Spannable pkSpan = null;
		if(!TextUtils.isEmpty(pkWarn)){
			String pk = pkProbability + "%\t\t\t\t" + pkWarn;
			pkSpan = new SpannableString(pk);
			// Same styling as the mahjong line, relying on the same two-digit range.
			pkSpan.setSpan(new AbsoluteSizeSpan(22, true), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pkSpan.setSpan(new AbsoluteSizeSpan(18, true), 3, pk.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pkSpan.setSpan(new ForegroundColorSpan(0xffff0000), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			pkSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			String pk = pkProbability + "%";
			pkSpan = new SpannableString(pk);
		}
		pokerProbability.setText(pkSpan);
		pokerProbability.setMovementMethod(ScrollingMovementMethod.getInstance());
	}
	
	@Override
	public void onClick(final View v) {
		switch(v.getId()){
		case R.id.share:
			MobclickAgent.onEvent(this, "BtnShare");
			share();
			break;
		case R.id.tomorrow:
			MobclickAgent.onEvent(this, "BtnTomorrowFortune");
			Intent tomorrow = new Intent(this, CompassActivity.class);
			tomorrow.putExtra("TAG", "LuckActivity");
			this.startActivity(tomorrow);
			break;
		case R.id.cheats:
			MobclickAgent.onEvent(this, "BtnCheats");
			// Cheats stay locked until a share has been recorded. Until then the dialog offers to
			// share now.
			if(ConfigStore.getInstance(this).isShare()){
				Intent summary = new Intent(this, SummaryActivity.class);
				startActivity(summary);
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	            builder.setTitle("提醒");  
	            builder.setMessage("羊年秘籍需要分享后才能阅读哦，赶紧分享一下吧");  
	            builder.setPositiveButton("分享", new ShareDialogListener(this));  
	            builder.setNegativeButton("取消", new CancelDialogListener(this));  
	            AlertDialog dialog = builder.create(); 
	            dialog.show();
			}
			break;
		}
	}

	/**
	 * Returns the preset default word if formatting throws.
	 */
	private static String todayDate() {
		String date = "当天";
		try{
			SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
			date = sf.format(new Date());
		}catch(Exception e){
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Same format and fallback as todayDate, but for the next calendar day.
	 */
	private static String tomorrowDate() {
		String date = "当天";
		try{
			SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日"); 
			//用日历加一天,月末和年末也能得到正确日期
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			date = sf.format(tomorrow.getTime());
		}catch(Exception e){
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Sends the configured share text through a chooser. It is also called from
	 * ShareDialogListener.
	 */
	final void share() {
		File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File shareImage = new File(picturesDir, "share_image.png");
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The image is attached only if CopyShareImageTask has already written it. Otherwise only
		// the subject and text are sent.
		if(shareImage.exists()){
			Uri u = Uri.fromFile(shareImage);
			shareIntent.putExtra(Intent.EXTRA_STREAM, u);
		}
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		shareIntent.putExtra(Intent.EXTRA_TEXT, ConfigStore.getInstance(getApplication()).getShareTxt());
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// onActivityResult checks request code 100 to record the share.
		startActivityForResult(Intent.createChooser(shareIntent, this.getTitle()), 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return carrying this request code marks sharing done, whatever the resultCode is,
		// and that unlocks the cheats screen.
		if(requestCode == 100){
			ConfigStore.getInstance(this).setShared();
		}
	}
	
}
