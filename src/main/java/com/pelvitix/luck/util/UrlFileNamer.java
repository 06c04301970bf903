package com.pelvitix.luck.util;

import android.net.Uri;

public final class UrlFileNamer {
	private UrlFileNamer() {
	}

	/**
	 * The last path segment of the URL, without the query; null when the URL names no file.
	 */
	public static String fileNameFor(String url) {
		return Uri.parse(url).getLastPathSegment();
	}
}
