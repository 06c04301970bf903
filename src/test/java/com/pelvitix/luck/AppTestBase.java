/*
 * Base for the app's Robolectric tests: the ConfigStore singleton is dropped before each test and
 * the online-parameter property is cleared after it. In between, start and launch run activities
 * through their whole lifecycle, and await pumps the main looper until background work shows up.
 */
package com.pelvitix.luck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelvitix.luck.a.ConfigStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Gives each test a fresh ConfigStore and no online parameters, and starts activities as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	@Before
	public void freshStore() throws Exception {
		// Nulls the private static instance by reflection so the next getInstance builds a store
		// on this test's application instead of reusing the previous test's.
		Field instance = ConfigStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void noOnlineConfig() {
		System.clearProperty("umeng.onlineconfig");
	}

	static ConfigStore store() {
		return ConfigStore.getInstance(RuntimeEnvironment.getApplication());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(MainActivity.class, launcher);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static boolean await(BooleanSupplier condition) throws InterruptedException {
		return await(10000, condition);
	}

	static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Each pass idles the looper to run posted work, then sleeps 20 ms so worker threads can
		// progress; a final idle and check after the loop lets work that landed in the last sleep
		// still count.
		while(!condition.getAsBoolean() && System.currentTimeMillis() < end){
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}
}
