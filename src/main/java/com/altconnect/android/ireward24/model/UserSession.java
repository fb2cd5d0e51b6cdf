/*
 * Keeps the user's session in the private preferences file "UserSession", reached through static
 * methods. setContext must run before any preference method, since prefs stays null until then.
 * Writes use apply, so they reach disk later, while reads see them at once. The OS version and
 * device id come from the system, not from the file.
 */
package com.altconnect.android.ireward24.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings.Secure;

public class UserSession {

	private static SharedPreferences prefs;

	public static void setContext(Context context) {
		prefs = context.getSharedPreferences("UserSession", Context.MODE_PRIVATE);
	}

	public static boolean getTemporarySession() {
		return prefs.getBoolean("temporarySession", false);
	}

	public static void setTemporarySession(boolean temporary) {
		prefs.edit().putBoolean("temporarySession", temporary).apply();
	}

	/**
	 * Clears every key, so mode falls back to "NL" and the temporary flag to false.
	 */
	public static void userLogout() {
		prefs.edit().clear().apply();
	}

	public static String getUserMode() {
		return prefs.getString("userMode", "NL");
	}

	public static String getUserLogin() {
		// No setter for login, password or Facebook token exists here, so these stay null unless
		// something else writes the keys.
		return prefs.getString("userLogin", null);
	}

	public static String getUserPassword() {
		return prefs.getString("userPassword", null);
	}

	public static String getUserFacebookToken() {
		return prefs.getString("userFacebookToken", null);
	}

	public static void setUserToken(String token) {
		prefs.edit().putString("userToken", token).apply();
	}

	public static String getUserOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getUserDeviceId(Context context) {
		return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
	}
}
