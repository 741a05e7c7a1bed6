/*
 * Writes every message under the fentenix tag. d and debug both log at debug level, and error
 * turns a null message into "null".
 */
package com.fentenix.util;

/**
 * The SDK's logging, onto android.util.Log under one tag.
 */
public class Log {
	private static final String TAG = "fentenix";

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void debug(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void error(String msg) {
		android.util.Log.e(TAG, String.valueOf(msg));
	}
}
