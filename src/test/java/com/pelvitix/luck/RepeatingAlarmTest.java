/*
 * Fires the daily alarm that MainActivity schedules and checks the notification it posts. The
 * notification shows today's date and the direction taken from the stored money list, and tapping
 * it opens today's LuckActivity.
 */
package com.pelvitix.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RepeatingAlarmTest extends AppTestBase {
	@Test
	public void dailyAlarmNotifiesTodaysDirectionAndOpensTodaysLuck() throws Exception {
		store().setConfigMoney("a,b,c,d,e,f,g,h,i,j");
		MainActivity main = launch();
		// Sending the alarm's pending intent directly delivers the RepeatingAlarm broadcast
		// without waiting for 8:38.
		shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
		assertEquals("今日财运", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Day of year mod 10 picks the letter; day 45 gives f.
		String direction = "abcdefghij".charAt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 10) + "";
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "  财神方位  " + direction,
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(LuckActivity.class.getName(), opened.getComponent().getClassName());
		// No TAG extra, so the tap opens today's fortune, not tomorrow's.
		assertNull(opened.getStringExtra("TAG"));
	}
}
