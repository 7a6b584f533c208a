/*
 * Package-private overloads that read one typed value from an org.json object. Each returns the
 * given default when the key is missing, holds JSON null, or cannot be converted to the requested
 * type.
 */
package com.hikvision.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

final class JSONUtil {
	private JSONUtil() {
	}
	
	public static byte getValue(JSONObject json, String key, byte default_value) {
		try {
			// The byte form reads an int and narrows it, so out-of-range numbers wrap; e.g. 300
			// becomes 44.
			return !json.isNull(key) ? (byte) json.getInt(key) : default_value;
		}
		catch (JSONException e) {
			return default_value;
		}
	}
	
	public static double getValue(JSONObject json, String key,
	        double default_value) {
		try {
			return !json.isNull(key) ? json.getDouble(key) : default_value;
		}
		catch (JSONException e) {
			return default_value;
		}
	}
	
	public static int getValue(JSONObject json, String key, int default_value) {
		try {
			return !json.isNull(key) ? json.getInt(key) : default_value;
		}
		catch (JSONException e) {
			return default_value;
		}
	}
	
	public static long getValue(JSONObject json, String key, long default_value) {
		try {
			return !json.isNull(key) ? json.getLong(key) : default_value;
		}
		catch (JSONException e) {
			return default_value;
		}
	}
	
	/**
	 * Unlike the other overloads this one has package access; SDKUtil uses it to read the version
	 * field.
	 */
	static String getValue(JSONObject json, String key, String default_value) {
		try {
			return !json.isNull(key) ? json.getString(key) : default_value;
		}
		catch (JSONException e) {
			return default_value;
		}
	}
	
	public static boolean getValue(JSONObject json, String key,
	        boolean default_value) {
		try {
			return !json.isNull(key) ? json.getBoolean(key) : default_value;
		}
		catch (JSONException e) {
			return default_value;
		}
	}
}
