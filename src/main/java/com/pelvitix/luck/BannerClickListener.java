/*
 * Handles clicks on the banner: each click reads the click URL from ConfigStore, so a URL stored
 * after the listener is attached still applies, and opens it with a view intent.
 */
package com.pelvitix.luck;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.pelvitix.luck.a.ConfigStore;

final class BannerClickListener implements View.OnClickListener {
	final MainActivity mainActivity;

	BannerClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	public final void onClick(View v) {
		String url = ConfigStore.getInstance(mainActivity.getApplication()).getBannerClickUrl();
		// Without a stored click URL the banner does nothing.
		if(!TextUtils.isEmpty(url)){
			mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}
}
