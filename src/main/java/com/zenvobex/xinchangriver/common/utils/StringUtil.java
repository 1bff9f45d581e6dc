/*
 * String checks and JSON extraction helpers: emptiness tests, a digits-only test, and
 * getJSONObjFromString, which takes one field out of a JSON object text and maps it to a type with
 * Gson. Both other overloads of getJSONObjFromString pass their arguments on to the Type version.
 */
package com.zenvobex.xinchangriver.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class StringUtil {
	/**
	 * 判断是否为空
	 */
	public static boolean isEmpty(Object object) {
		// Only null and the exact empty string count as empty, not whitespace; a String argument
		// resolves to isEmpty(String) instead, so this overload is reached only with other static
		// types.
		if (object == null) {
			return true;
		} else if ("".equals(object)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断一个字符串是否都为数字
	 * 
	 * @param strInput
	 * @return 结果
	 */
	public static boolean isNumeric(String strInput) {
		if (strInput != null && strInput.length() > 0) {

			// The length check above matters because this pattern also matches an empty string.
			Pattern pattern = Pattern.compile("^[0-9]*$");
			return pattern.matcher(strInput).matches();
		} else {
			return false;
		}
	}

	public static <T> T getJSONObjFromString(String response, String key,
			Class<?> clz) {
		return getJSONObjFromString(response, key, (Type) clz);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getJSONObjFromString(String response, String key,
			Type type) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject obj = new JSONObject(response);
				String data = null;
				// An explicit key must be present, or getString throws JSONException and null is
				// returned; without a key, data, item_sort_list and items are tried in that order
				// until one gives non-empty text.
				if (!TextUtils.isEmpty(key))
					data = obj.getString(key);
				else {
					try {
						data = obj.getString("data");
					} catch (Exception e) {
					}
					try {
						if (TextUtils.isEmpty(data))
							data = obj.getString("item_sort_list");
					} catch (Exception e) {
					}
					try {
						if (TextUtils.isEmpty(data))
							data = obj.getString("items");
					} catch (Exception e) {
					}

				}
				if (!TextUtils.isEmpty(data)) {
					// Gson parses the field's string form; a field holding an object or an array
					// is passed on as its JSON text.
					return new Gson().fromJson(data, type);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	public static <T> T getJSONObjFromString(String response, Type type) {
		return getJSONObjFromString(response, null, type);
	}

	public static boolean isEmpty(String content) {
		// Also treats whitespace-only text and the word null as empty, e.g. " null " counts as
		// empty after trimming.
		return (content == null || content.trim().equals("") || content.trim()
				.equals("null")) ? true : false;
	}
}
