/*
 * Runs when the daily alarm from MainActivity fires and posts a notification with today's date and
 * wealth-god direction, chosen the same way as LuckActivity's today view. Tapping it opens
 * LuckActivity with no TAG extra, so today's reading appears, and auto-cancel removes the
 * notification.
 */
package com.pelvitix.luck;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huishi.goodluck.R;
import com.pelvitix.luck.a.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RepeatingAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int dayOfYear = 0;
		Calendar calendar = Calendar.getInstance();
		try{
			dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Needs at least ten comma-separated entries, because of the day % 10 index below.
		String[] moneys = ConfigStore.getInstance(context).getConfigMoney().split(",");
		String luckString = todayDate() + "  财神方位  " + moneys[dayOfYear % 10];
		//获取状态栏通知消息用
		Notification notification = new Notification(R.drawable.ic_launcher, "今日财运", System.currentTimeMillis());//（图标，提示文字，时间）
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// FLAG_UPDATE_CURRENT reuses the PendingIntent for request 13 rather than creating another
		// one each day.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 13, new Intent(context, LuckActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, "今日财运", luckString, contentIntent);
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 10 replaces the previous day's notification instead of stacking a new one.
		notificationManager.notify(10, notification);
	}
	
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
}
