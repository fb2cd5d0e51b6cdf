// Stand-in for the BugSense crash reporting service, which can't be had here: it reports nothing.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

	/**
	 * The context and key are ignored, unlike the real handler, which starts a crash-reporting
	 * session.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
	}
}
