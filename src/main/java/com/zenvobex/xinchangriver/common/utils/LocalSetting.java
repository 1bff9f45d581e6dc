/*
 * Stores the login account, password and a serialized UserInfo in the private SharedPreferences
 * file named config, and keeps a separate in-memory Properties map for transient key-value
 * settings. One shared instance is created lazily by getInstance or init, and init can later point
 * it at a different Context's preferences. getUserInfo caches the parsed object, and saveUserInfo
 * and clearUserInfo update that cache together with the stored JSON.
 */
package com.zenvobex.xinchangriver.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvobex.xinchangriver.base.BaseApplication;
import com.zenvobex.xinchangriver.login.UserInfo;
import com.google.gson.Gson;

import java.util.Properties;

public class LocalSetting {
	private SharedPreferences pref;
	private static final String ACCOUNT = "account";
	private static final String PWD = "pwd";
	private static final String USERINFO = "userInfo";
	public static final String SERVER_TYPE = "server";
	private Properties props = new Properties();
	/**
	 * Shared instance; the constructor also assigns it, in addition to the two factory methods.
	 */
	private static LocalSetting myInstance = null;
	private UserInfo userInfo = null;
	private Gson gson = null;

	private LocalSetting(Context c) {
		myInstance = this;
		pref = c.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static LocalSetting getInstance() {
		if (myInstance == null) {
			myInstance = new LocalSetting(BaseApplication.getContext());
		}
		return myInstance;
	}

	/**
	 * The first call creates the instance from c; later calls with a non-null c only re-point
	 * pref, keeping props and the cached userInfo.
	 */
	public static LocalSetting init(Context c) {
		if (myInstance == null) {
			myInstance = new LocalSetting(c);
		} else if (c != null) {
			myInstance.pref = c.getSharedPreferences("config",
					Context.MODE_PRIVATE);
		}
		return myInstance;
	}

	/**
	 * Reads the in-memory Properties only; nothing in this class writes these values to
	 * SharedPreferences.
	 */
	public String get(String key) {
		return props.getProperty(key);
	}

	public String get(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}

	/**
	 * A null value removes the key, because Properties does not accept null values.
	 */
	public void set(String key, String value) {
		if (value == null)
			props.remove(key);
		else
			props.setProperty(key, value);
	}

	/**
	 * Clears the stored account, user info and both lock flags, then the in-memory properties; the
	 * isFirst key is left in place.
	 */
	public void clearAllInfo() {
		clearUserAccount();
		clearUserInfo();
		clearSetIsLock();
		clearIsLock();
		props.clear();
	}

	public void clearIsFirst() {
		pref.edit().remove("isFirst").commit();
	}

	public void clearIsLock() {
		pref.edit().remove("isLock").commit();
	}

	public void clearSetIsLock() {
		pref.edit().remove("isSetLock").commit();
	}

	/**
	 * Each removal is committed on its own, so this makes three separate synchronous writes.
	 */
	public void clearUserAccount() {
		pref.edit().remove(ACCOUNT).commit();
		pref.edit().remove(PWD).commit();
		pref.edit().remove(SERVER_TYPE).commit();
	}

	public void clearUserInfo() {
		userInfo = null;
		pref.edit().remove(USERINFO).commit();
	}

	public String getUserAccount() {
		return pref.getString(ACCOUNT, "");
	}

	public String getUserPwd() {
		return pref.getString(PWD, "");
	}

	public UserInfo getUserInfo() {
		return getUserInfo(null);
	}

	public UserInfo getUserInfo(Gson gson) {
		// Stored JSON is parsed only when nothing is cached; a missing or empty string leaves
		// null, and that empty string is what saveUserInfo(null) stores.
		if (userInfo == null) {
			String userInfoData = pref.getString(USERINFO, null);
			if (userInfoData != null && userInfoData.length() > 0) {
				// A Gson passed in is used for this parse only; otherwise the shared instance is
				// created lazily and reused.
				if (gson == null)
					gson = getGson();

				userInfo = gson.fromJson(userInfoData, UserInfo.class);
				if (userInfo != null) {
				}
			}
		}
		return userInfo;
	}

	public String getUserInfoStr() {
		return pref.getString(USERINFO, null);
	}

	public void saveUserInfo(UserInfo userinfo) {
		saveUserInfo(userinfo, null);
	}

	/**
	 * Updates the cache first. A non-empty userInfoStr is stored as given instead of serializing
	 * the object again; otherwise Gson serializes userinfo. A null user stores an empty string,
	 * which getUserInfo treats as absent.
	 */
	public void saveUserInfo(UserInfo userinfo, final String userInfoStr) {
		userInfo = userinfo;
		if (userinfo != null) {
			String userStr = userInfoStr;
			if (userStr == null || userStr.length() == 0) {
				userStr = getGson().toJson(userinfo);
			}
			pref.edit().putString(USERINFO, userStr).commit();
		} else {
			pref.edit().putString(USERINFO, "").commit();
		}
	}

	public void saveUserAccount(String account, String pwd) {
		pref.edit().putString(ACCOUNT, account).commit();
		pref.edit().putString(PWD, pwd).commit();
	}

	/**
	 * Writes the isSetLock key, the one clearSetIsLock removes; the isLock key is removed by
	 * clearIsLock but not written in this class.
	 */
	public void setIsLock(boolean isLock) {
		pref.edit().putBoolean("isSetLock", isLock).commit();
	}

	public Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * Uses a preferences file named after the page with a key of the same name, and returns true
	 * when nothing has been stored there.
	 */
	public static boolean isFirstEnterCurPage(Context c, String pageName) {
		SharedPreferences sp = c.getSharedPreferences(pageName,
				Context.MODE_PRIVATE);
		return sp.getBoolean(pageName, true);
	}

}
