/*
 * Drives MainActivity's startup against a local HTTP server that serves the asset image as a
 * banner and counts requests. Tests seed ConfigStore or point the online-parameter property at a
 * JSON file, then launch. They check the banner's visibility, the cached file in Pictures named
 * after the URL's last path segment, the request count, the daily alarm and the banner click.
 */
package com.pelvitix.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huishi.goodluck.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivityTest extends AppTestBase {
	private HttpServer server;
	/**
	 * Atomic because the server's handler threads increment it while the test thread reads it.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	@After
	public void stopServer() {
		if(server != null){
			server.stop(0);
		}
	}

	/** Serves the app's share image as the banner; the first {@code refusals} requests get 404. */
	private String serveBanner(int refusals) throws Exception {
		byte[] picture = Files.readAllBytes(Paths.get("src/main/assets/share_image.jpg"));
		// Port 0 lets the system choose a free port, which is read back below for the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Counts every request; with refusals 1 the first request gets 404 and the second gets
			// the picture.
			boolean refused = requests.incrementAndGet() <= refusals;
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(refused ? 404 : 200, refused ? -1 : picture.length);
			if(!refused){
				exchange.getResponseBody().write(picture);
			}
			exchange.close();
		});
		server.start();
		// The file name carries the refusals count so each test caches under its own name; the
		// query is dropped when the app names the cached file, as banner-0.jpg below shows.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/banner-" + refusals + ".jpg?v=2";
	}

	private static File pictures() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	private static boolean bannerShown(MainActivity main) throws InterruptedException {
		// Shown means visible with an image set, which is waited for because the banner arrives
		// after launch.
		return await(() -> main.bannerView.getVisibility() == View.VISIBLE && main.bannerView.getDrawable() != null);
	}

	@Test
	public void startShowsMainScreenSetsDailyAlarmAndCopiesShareImage() throws Exception {
		MainActivity main = launch();
		assertEquals("今日财运", ((Button) main.findViewById(R.id.day_luck)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.banner).getVisibility());

		ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.getTriggerAtMs());
		// The daily alarm's first trigger falls at 8:38:01.000 local time.
		assertEquals("8:38:1.0", first.get(Calendar.HOUR_OF_DAY) + ":" + first.get(Calendar.MINUTE) + ":"
				+ first.get(Calendar.SECOND) + "." + first.get(Calendar.MILLISECOND));
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(RepeatingAlarm.class.getName(), fired.getComponent().getClassName());

		File copy = new File(pictures(), "share_image.png");
		// Lengths must match the asset's, although the copy is named .png.
		assertTrue(await(() -> copy.length() == new File("src/main/assets/share_image.jpg").length()));
	}

	@Test
	public void onlineParametersAreStoredAndReloadTheBanner() throws Exception {
		String url = serveBanner(0);
		File json = File.createTempFile("online", ".json");
		Files.write(json.toPath(), ("{\"config_money\":\"a,b,c,d,e,f,g,h,i,j\",\"banner_url\":\"" + url
				+ "\",\"banner_click_url\":\"http://127.0.0.1/click\",\"config_share_txt\":\"txt\","
				+ "\"config_mj_warn\":\"m0;m1\",\"config_pk_warn\":\"p0;p1\"}").getBytes("UTF-8"));
		System.setProperty("umeng.onlineconfig", json.toURI().toString());

		MainActivity main = launch();
		assertTrue(bannerShown(main));
		// The JSON carries no switch key, yet receiving a banner_url sets the switch to 1.
		assertEquals(1, store().getSwitchBanner());
		assertEquals("a,b,c,d,e,f,g,h,i,j", store().getConfigMoney());
		assertEquals("http://127.0.0.1/click", store().getBannerClickUrl());
		assertEquals("txt", store().getShareTxt());
		assertEquals("m0;m1", store().getConfigMjWarn());
		assertEquals("p0;p1", store().getConfigPkWarn());
		assertEquals(ImageView.ScaleType.FIT_XY, main.bannerView.getScaleType());
		assertTrue(new File(pictures(), "banner-0.jpg").length() > 0);
	}

	@Test
	public void bannerSwitchedOffIsHidden() throws Exception {
		store().setSwitchBanner(0);
		store().setBannerUrl(serveBanner(0));
		MainActivity main = launch();
		// Forced visible first so that hiding by loadMessage can be seen.
		main.bannerView.setVisibility(View.VISIBLE);
		main.handler.sendEmptyMessage(MainActivity.loadMessage);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.bannerView.getVisibility());
		assertEquals(0, requests.get());
	}

	@Test
	public void cachedBannerIsShownWithoutDownload() throws Exception {
		String url = serveBanner(0);
		pictures().mkdirs();
		// A file already cached under the URL's name is shown without any request.
		Files.copy(Paths.get("src/main/assets/share_image.jpg"), new File(pictures(), "banner-0.jpg").toPath());
		store().setSwitchBanner(1);
		store().setBannerUrl(url);
		assertTrue(bannerShown(launch()));
		assertEquals(0, requests.get());
	}

	@Test
	public void refusedBannerIsDownloadedAgainOnNextLaunch() throws Exception {
		store().setSwitchBanner(1);
		store().setBannerUrl(serveBanner(1));
		MainActivity first = launch();
		await(() -> requests.get() == 1);
		// A condition that never holds just pumps the looper for 500 ms, giving a late reply time
		// to show.
		await(500, () -> false);
		assertEquals(View.GONE, first.bannerView.getVisibility());
		// A refused download leaves no file, so the next launch asks again, making two requests in
		// all.
		assertFalse(new File(pictures(), "banner-1.jpg").exists());

		assertTrue(bannerShown(launch()));
		assertEquals(2, requests.get());
	}

	@Test
	public void bannerClickOpensStoredUrlOnlyWhenOneIsStored() {
		MainActivity main = launch();
		main.bannerView.performClick();
		// With no stored click URL, the click starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		store().setBannerClickUrl("http://127.0.0.1/click");
		main.bannerView.performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/click", view.getDataString());
	}
}
