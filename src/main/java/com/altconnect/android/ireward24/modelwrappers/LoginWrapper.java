/*
 * Sends one JSON request in the background and hands the parsed reply to a DataCompleted callback
 * on the main thread.
 */
package com.altconnect.android.ireward24.modelwrappers;

import android.os.AsyncTask;

import com.altconnect.android.ireward24.net.DataCompleted;
import com.altconnect.android.ireward24.net.RequestData;
import com.google.gson.JsonObject;

public class LoginWrapper extends AsyncTask<String, Void, JsonObject> {

	private final DataCompleted dataCompleted;

	/**
	 * Runs the task at once, so create it on the main thread, and only once, because an AsyncTask
	 * executes a single time.
	 */
	public LoginWrapper(DataCompleted dataCompleted, String json) {
		this.dataCompleted = dataCompleted;
		execute(json);
	}

	@Override
	protected JsonObject doInBackground(String... json) {
		return RequestData.post(json[0]);
	}

	@Override
	protected void onPostExecute(JsonObject result) {
		// The result is null if the request failed.
		dataCompleted.onRequestDataCompleted(result);
	}
}
