package com.pelvitix.luck;

import android.view.View;
import android.widget.Button;

import com.huishi.goodluck.R;

import org.junit.Test;

/**
 * Starts the app as its host would: MainActivity from the launcher intent, brought to resumed,
 * then the main looper runs until the online parameters have arrived. Run by the README's start
 * command; left out of the plain test run.
 */
public class AppStart extends AppTestBase {
	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		// A timeout does not fail this run; it is printed as "none".
		boolean received = await(() -> store().getBannerUrl() != null);
		// A banner served on this machine has a moment more to load and show.
		View banner = main.findViewById(R.id.banner);
		// The result is ignored: a banner that never shows is reported as hidden, not as a
		// failure.
		await(2000, () -> banner.getVisibility() == View.VISIBLE);
		System.out.println("online parameters: " + (received ? "received" : "none"));
		System.out.println("button: " + ((Button) main.findViewById(R.id.day_luck)).getText());
		System.out.println("banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}
}
