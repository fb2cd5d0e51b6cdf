/*
 * Gets a push registration id and saves it under "GCMId" in the default preferences, where the
 * tests read it.
 */
package com.altconnect.android.ireward24.modelwrappers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GCMWrapper {

	private static final String SENDER_ID = "240240240240";

	/**
	 * Creating the object starts the work; register blocks, so it runs on the AsyncTask thread
	 * pool instead of the caller's thread.
	 */
	public GCMWrapper(final Context context) {
		AsyncTask.execute(new Runnable() {
			@Override
			public void run() {
				saveRegId(context, GoogleCloudMessaging.getInstance(context).register(SENDER_ID));
			}
		});
	}

	/**
	 * Asks the legacy C2DM service in the "com.google.android.gsf" package for an id directly. The
	 * PendingIntent tells that service which app is asking.
	 */
	public static void registerFallback(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", SENDER_ID);
		context.startService(intent);
	}

	/**
	 * apply returns before the write reaches disk.
	 */
	public static void saveRegId(Context context, String regId) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("GCMId", regId).apply();
	}
}
