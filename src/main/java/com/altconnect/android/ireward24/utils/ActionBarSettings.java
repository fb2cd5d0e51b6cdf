/*
 * Shows the launcher icon on the action bar of an activity stored beforehand.
 */
package com.altconnect.android.ireward24.utils;

import android.support.v7.app.ActionBarActivity;

import com.quatalin.nancy.R;

public class ActionBarSettings {

	private static ActionBarActivity activity;

	/**
	 * Must run before setImage, which otherwise throws on the null field.
	 */
	public static void setActivity(ActionBarActivity a) {
		activity = a;
	}

	public static void setImage() {
		// Without this the icon set next isn't displayed.
		activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
		activity.getSupportActionBar().setIcon(R.drawable.ic_launcher);
	}
}
