/*
 * Posts a JSON string to the URL in the api_url resource and parses the reply as one JSON object.
 * Both methods use a context held in a static field, so setContext must come first.
 */
package com.altconnect.android.ireward24.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatalin.nancy.R;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class RequestData {

	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	/**
	 * After this, post returns null, because the exception it raises is caught.
	 */
	public static void releaseContext() {
		context = null;
	}

	public static boolean isConnected() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static JsonObject post(String json) {
		try {
			URLConnection connection = new URL(context.getString(R.string.api_url)).openConnection();
			// Without this the connection can't send a body; for HTTP it makes the request a POST.
			connection.setDoOutput(true);
			connection.getOutputStream().write(json.getBytes("UTF-8"));
			return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
		} catch (Exception e) {
			return null;
		}
	}
}
