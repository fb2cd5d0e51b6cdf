// Stand-in for the GCM client of Google Play services, which no registry serves: ids are made here.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? "gcm" : type;
	}

	/**
	 * Sender ids are ignored; each call returns a new random id at once.
	 */
	public String register(String... senderIds) {
		return UUID.randomUUID().toString();
	}
}
