/*
 * Logging wrappers that write each message under one fixed tag at a chosen Android log level. Each
 * call does nothing unless the Config flag is set.
 */
package com.garrania.util;

import android.util.Log;

import com.garrania.support.Config;

public class Util {
	
	/**
	 * This tag is shared by every level, so filtering the log on it shows all of these messages.
	 */
	private static final String DEBUG_TAG = "TinySay";
	
	// =============================日志打印=================================
	/**
	 * debug模式记录日志
	 * 
	 * @param msg
	 */
	public static void v(String msg) {
		if (Config.IS_TINY_LOG_PRINT)
			Log.v(DEBUG_TAG, msg);
	}

	/**
	 * debug模式记录调试日志
	 * 
	 * @param msg
	 */
	public static void d(String msg) {
		if (Config.IS_TINY_LOG_PRINT)
			Log.d(DEBUG_TAG, msg);
	}

	/**
	 * debug模式下信息日志
	 * @param msg
	 */
	public static void i(String msg) {
		if (Config.IS_TINY_LOG_PRINT)
			Log.i(DEBUG_TAG, msg);
	}

	/**
	 * debug模式下警告日志
	 * @param msg
	 */
	public static void w(String msg) {
		if (Config.IS_TINY_LOG_PRINT)
			Log.w(DEBUG_TAG, msg);
	}

	/**
	 * debug模式下打印错误日志
	 * @param msg
	 */
	public static void e(String msg) {
		if (Config.IS_TINY_LOG_PRINT)
			Log.e(DEBUG_TAG, msg);
	}
}
