/*
 * Receives the reply of a finished request; it is null when the request failed.
 */
package com.altconnect.android.ireward24.net;

import com.google.gson.JsonObject;

public interface DataCompleted {

	void onRequestDataCompleted(JsonObject result);
}
