/*
 * Logs a today-fortune click and opens the compass spin without a TAG extra, so the luck screen
 * that follows shows today's reading.
 */
package com.pelvitix.luck;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class TodayFortuneClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	TodayFortuneClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	public final void onClick(View v) {
		MobclickAgent.onEvent(mainActivity, "BtnTodayFortune");
		Intent fortune = new Intent(mainActivity, CompassActivity.class);
		mainActivity.startActivity(fortune);
	}
}
