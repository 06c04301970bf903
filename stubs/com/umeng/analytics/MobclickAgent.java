// Stand-in for the Umeng SDK's MobclickAgent, which no registry here serves. The online
// parameters are read from the URL in the system property "umeng.onlineconfig" (file: or http:);
// analytics (debug mode, events) is a service not rebuilt here and does nothing.
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class MobclickAgent {
	private static volatile UmengOnlineConfigureListener listener;

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
		listener = configureListener;
	}

	/**
	 * Fetches the parameters on a worker thread and hands them to the listener on the main
	 * thread. Nothing is handed over when no URL is set or it can't be read.
	 */
	public static void updateOnlineConfig(Context context) {
		final String url = System.getProperty("umeng.onlineconfig");
		if (url == null) {
			return;
		}
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				new Handler(Looper.getMainLooper()).post(() -> {
					if (listener != null) {
						listener.onDataReceived(json);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
}
