/*
 * Holds one app-wide string constant and no other state.
 */
package com.altconnect.android.ireward24;

public class App {

	public static final String BUGSENSE_SESSION_ID = "local";
}
