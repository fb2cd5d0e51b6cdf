/*
 * An empty Activity; the tests expect a notification tap to open this class.
 */
package com.altconnect.android.ireward24;

import android.app.Activity;

public class NewsListActivity_ extends Activity {
}
