/*
 * Waits for the compass spin to end, then opens LuckActivity and finishes the compass screen, so
 * Back does not return to the spin.
 */
package com.pelvitix.luck;

import android.content.Intent;
import android.view.animation.Animation;

final class CompassAnimationListener implements Animation.AnimationListener {
	final CompassActivity compassActivity;

	CompassAnimationListener(CompassActivity activity) {//构造
		compassActivity = activity;
	}

	public final void onAnimationStart(Animation animation){}
	public final void onAnimationRepeat(Animation animation){}

	public final void onAnimationEnd(Animation animation) {
		Intent luck = new Intent(compassActivity, LuckActivity.class);
		// Passes on the caller's TAG. When it is absent, null is passed, and LuckActivity shows
		// today's reading.
		luck.putExtra("TAG", compassActivity.getIntent().getStringExtra("TAG"));
		compassActivity.startActivity(luck);
		compassActivity.finish();
	}
}
