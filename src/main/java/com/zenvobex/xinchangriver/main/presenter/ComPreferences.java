/*
 * Boolean settings in a private SharedPreferences file named com_preferences.
 */
package com.zenvobex.xinchangriver.main.presenter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置
 */
public class ComPreferences {
	private static final String NAME = "com_preferences";
	private SharedPreferences pref;

	public ComPreferences(Context context) {
		pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return pref.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// apply updates memory at once and writes to disk in the background, so a following
		// getBoolean already sees the value.
		pref.edit().putBoolean(key, value).apply();
	}
}
