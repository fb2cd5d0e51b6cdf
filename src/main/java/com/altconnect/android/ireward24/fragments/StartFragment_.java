/*
 * An empty support Fragment; the tests expect it in the container after startup.
 */
package com.altconnect.android.ireward24.fragments;

import android.support.v4.app.Fragment;

public class StartFragment_ extends Fragment {
}
