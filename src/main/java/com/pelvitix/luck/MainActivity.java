/*
 * Entry screen: it starts the online config fetch and the update check, schedules a daily
 * notification alarm, wires the banner and today's-fortune buttons, and starts the share-image
 * copy. Banner loading goes through the handler. A loadMessage, posted here and again by
 * OnlineConfigListener when fresh config arrives, makes MainHandler start a BannerLoadTask if the
 * switch is on. That task stores bannerBitmap and posts showBannerMessage so the image is shown on
 * the UI thread.
 */
package com.pelvitix.luck;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.huishi.goodluck.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;

public class MainActivity extends BaseActivity {

	ImageView bannerView;
	/**
	 * Set by BannerLoadTask on a worker thread; null means there is no banner to show.
	 */
	Bitmap bannerBitmap;
	static final int showBannerMessage = 100;
	static final int loadMessage = 101;
	/**
	 * Created on the main thread during construction, so its messages run on the UI thread, where
	 * the banner view may be changed.
	 */
	Handler handler = new MainHandler(this);
	private Button dailyLuckButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//在线调试
		MobclickAgent.setDebugMode(true);
		//从友盟云端更新在线参数
		MobclickAgent.updateOnlineConfig(this);
		//将OnlineConfigureListern注册到MobclickAgent
		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(this));
		//是否只在wifi下提示更新:true为只在wifi下提示更新,false为3G,wifi下都会提示更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		//用于应用启动时自动更新的接口函数_自动更新
		UmengUpdateAgent.update(this);

		Intent alarm = new Intent(this, RepeatingAlarm.class);
		//调用BroadcastReceiver类RepeatingAlarm的onReceive方法
		PendingIntent sender = PendingIntent.getBroadcast(this, 100, alarm, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am =(AlarmManager)getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		// The trigger is today at 08:38:01. If that time has already passed, AlarmManager fires
		// the first alarm at once, then once a day after that.
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 38);
		calendar.set(Calendar.SECOND, 1);
		calendar.set(Calendar.MILLISECOND, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY , sender);//(类型,启动时间,间隔时间,绑定的执行程序)

		bannerView = (ImageView) findViewById(R.id.banner);
		bannerView.setOnClickListener(new BannerClickListener(this));
		dailyLuckButton = (Button) findViewById(R.id.day_luck);
		dailyLuckButton.setOnClickListener(new TodayFortuneClickListener(this));
		
		new Thread(new CopyShareImageTask(this)).start();
		// Posted rather than handled inline. The banner check runs after onCreate returns, using
		// whatever config a previous run stored.
		handler.sendEmptyMessage(loadMessage);
	}

}
