/*
 * Puts a fragment in R.id.container, replacing the one shown there.
 */
package com.altconnect.android.ireward24.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.quatalin.nancy.R;

public class FragmentLoader {

	public static void load(Fragment fragment, FragmentActivity activity, boolean addToBackStack) {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
		if( addToBackStack ) {
			// A null name means no one can pop to this entry by name; Back still undoes it.
			transaction.addToBackStack(null);
		}
		// commit runs later on the main thread and throws if the activity has already saved its
		// state.
		transaction.commit();
	}
}
