package com.pelvitix.luck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.huishi.goodluck.R;
import com.pelvitix.luck.a.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: MainActivity from the launcher intent, brought to resumed,
 * then the main looper runs until the online parameters have arrived. Run by the README's start
 * command; left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
		long end = System.currentTimeMillis() + 10000;
		while(ConfigStore.getInstance(app).getBannerUrl() == null && System.currentTimeMillis() < end){
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// A banner served on this machine has a moment more to load and show.
		View banner = activity.findViewById(R.id.banner);
		for(int i = 0; i < 40 && banner.getVisibility() != View.VISIBLE; i++){
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("online parameters: " + (ConfigStore.getInstance(app).getBannerUrl() == null ? "none" : "received"));
		System.out.println("button: " + ((Button) activity.findViewById(R.id.day_luck)).getText());
		System.out.println("banner: " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}
}
