/*
 * Share button of the reminder dialog. It runs LuckActivity.share, and the chooser's return then
 * unlocks the cheats screen.
 */
package com.pelvitix.luck;

import android.content.DialogInterface;

final class ShareDialogListener implements DialogInterface.OnClickListener {
	final LuckActivity luckActivity;

	ShareDialogListener(LuckActivity activity) {
		luckActivity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		luckActivity.share();
	}
}
