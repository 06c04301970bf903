/*
 * Wraps one private SharedPreferences file, named by the subclass, with typed reads and single-key
 * writes. Absent keys read as 0 or false, strings as the caller's default; each put applies on its
 * own, is visible to reads at once and is written to disk in the background.
 */
package com.pelvitix.luck.a;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsBase {
	private final SharedPreferences preferences;

	protected PrefsBase(Context context, String fileName) {
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	protected final int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	protected final boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	protected final String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	protected final void put(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	protected final void put(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	protected final void put(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
