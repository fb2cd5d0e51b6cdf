/*
 * Wraps android.util.Log; the one-argument methods log under the fixed tag "Logger".
 */
package com.altconnect.android.library.log;

import android.util.Log;

public class Logger {

	private static final String TAG = "Logger";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
