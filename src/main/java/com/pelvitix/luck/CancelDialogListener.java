/*
 * Gives the share reminder a cancel button whose onClick does nothing, so pressing it just closes
 * the dialog.
 */
package com.pelvitix.luck;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final LuckActivity luckActivity;

	CancelDialogListener(LuckActivity activity) {
		luckActivity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, int which) {
		
	}
}
