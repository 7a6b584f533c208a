package com.hikvision.sdk.utils;

import android.util.Log;

/**
 * 监控云sdk日志打印类
 * 
 */
public final class CNetSDKLog {
	
	/**
	 * 是否打印log
	 */
	private static boolean DEBUG = true;
	
	/** 监控云sdk日志TAG */
	private static final String TAG = "VMSNetSDK";
	
	/**
	 * 私有构造
	 */
	private CNetSDKLog() {
	}
	
	/**
	 * 设置是否打印日志，默认开启
	 * 
	 * @param debug the debug to set
	 */
	public static void setLogOption(boolean debug) {
		// Global switch: turning it off silences every level, including error, for the whole
		// process.
		CNetSDKLog.DEBUG = debug;
	}
	
	/**
	 * verbose日志
	 * 
	 * @param msg 日志内容
	 */
	public static void verbose(String msg) {
		if (DEBUG) {
			Log.v(TAG, msg);
		}
	}
	
	/**
	 * debug日志
	 * 
	 * @param msg 日志内容
	 */
	public static void debug(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}
	
	/**
	 * info日志
	 * 
	 * @param msg 日志内容
	 */
	public static void info(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}
	
	/**
	 * warn日志
	 * 
	 * @param msg 日志内容
	 */
	public static void warn(String msg) {
		if (DEBUG) {
			Log.w(TAG, msg);
		}
	}
	
	/**
	 * error日志
	 * 
	 * @param msg 日志内容
	 */
	public static void error(String msg) {
		// Errors are dropped too when DEBUG is false; nothing bypasses the switch.
		if (DEBUG) {
			Log.e(TAG, msg);
		}
	}
	
}
