/*
 * Shows the cheats text, which opens only after sharing, with a close image that finishes the
 * screen through SummaryCloseListener.
 */
package com.pelvitix.luck;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.huishi.goodluck.R;

public class SummaryActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		final TextView summary = (TextView) findViewById(R.id.summary);
		// Lets text longer than the view scroll within it.
		summary.setMovementMethod(ScrollingMovementMethod.getInstance());
		ImageView closeButton = (ImageView) findViewById(R.id.close);
		closeButton.setOnClickListener(new SummaryCloseListener(this));
	}
}
