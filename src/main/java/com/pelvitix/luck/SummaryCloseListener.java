/*
 * Closes the cheats screen when its close image is tapped, returning to LuckActivity.
 */
package com.pelvitix.luck;

import android.view.View;

final class SummaryCloseListener implements View.OnClickListener {
	final SummaryActivity summaryActivity;

	SummaryCloseListener(SummaryActivity activity) {
		summaryActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		summaryActivity.finish();
	}
	
}
