/*
 * Starts the app. It sets the shared context references and the action bar, creates a GCMWrapper
 * when no push id is stored, and then either loads the start screen at once or first sends a login
 * request built from the stored session. The login callback saves any returned token and then
 * loads the same start screen, so the screen appears whether or not the login succeeds. onDestroy
 * cancels a running login task and releases the request context set here.
 */
package com.quatalin.nancy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;

import com.altconnect.android.ireward24.App;
import com.altconnect.android.ireward24.fragments.StartFragment_;
import com.altconnect.android.ireward24.model.UserSession;
import com.altconnect.android.ireward24.modelwrappers.GCMWrapper;
import com.altconnect.android.ireward24.modelwrappers.LoginWrapper;
import com.altconnect.android.ireward24.net.DataCompleted;
import com.altconnect.android.ireward24.net.Net;
import com.altconnect.android.ireward24.net.RequestData;
import com.altconnect.android.ireward24.net.RequestDataWithParams;
import com.altconnect.android.ireward24.utils.ActionBarSettings;
import com.altconnect.android.ireward24.utils.FragmentLoader;
import com.altconnect.android.library.log.Logger;
import com.bugsense.trace.BugSenseHandler;
import com.facebook.Session;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class MainActivity extends ActionBarActivity {

	private static final String LOG_TAG = "MainActivity";
	
	private LoginWrapper lw = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//init bug sense session
		BugSenseHandler.initAndStartSession( this, App.BUGSENSE_SESSION_ID);
		
		setContentView(R.layout.activity_main);

		ActionBarSettings.setActivity( this );
		RequestData.setContext(this); // set context as reference
		RequestDataWithParams.setContext(this);
		UserSession.setContext(this);
		
		// push notifications id
		String gcmId = getRegId();
		Logger.i("GCM ID >>> " + gcmId );
		
		// Null means no "GCMId" is stored yet; the id goes into the login request only once it is
		// stored.
		if( gcmId == null ) {
			new GCMWrapper( this.getApplicationContext() );
		}
		
		// The previous user's session is cleared only while the temporary-session flag is false,
		// and the flag is then set.
		if( !UserSession.getTemporarySession() ) {
			UserSession.userLogout(); //clear previous user session
			UserSession.setTemporarySession( true );
		}
		ActionBarSettings.setImage(); // set image in actionbar

		// The login request goes out only when the user mode is not "NL" and RequestData reports a
		// connection; otherwise the start screen loads at once.
		if( !UserSession.getUserMode().equals("NL") && RequestData.isConnected() ) {
			try {
				JSONObject json = new JSONObject();
				json.put("action", "login");
				json.put("deviceType", "Android");
				json.put("osVersion", UserSession.getUserOSVersion());
				json.put("lngCode", "pl");
				json.put("deviceId", UserSession.getUserDeviceId(this));
				if( gcmId != null )
					json.put("registrationId", gcmId);

				// Facebook users send an empty login and password plus their token; other users
				// send their login, a SHA-1 hash and an empty token.
				if (UserSession.getUserMode().equals("FB")) {
					json.put("login", ""); // when facebook
					json.put("pass", ""); // when facebook
					json.put("facebookToken", UserSession.getUserFacebookToken());
				} else {
					json.put("login", UserSession.getUserLogin());
					String hashing = getString(R.string.password_hashing);
					Logger.i("PASSWORD HASHING: " + hashing);
					// If the password_hashing string is "password" (case ignored), only the
					// password is hashed. Otherwise login and password are joined and hashed, e.g.
					// "ann" and "x1" give SHA1("annx1").
					json.put("pass", hashing.equalsIgnoreCase("password") ? Net.SHA1(UserSession.getUserPassword())
												: Net.SHA1(UserSession.getUserLogin() + UserSession.getUserPassword())
								);
					json.put("facebookToken", ""); // when UserName&Password
				}
				
				String jsonString = json.toString();
				
				DataCompleted dataCompleted = new DataCompleted() {
					@Override
					public void onRequestDataCompleted(JsonObject result) {
						if (result != null) {
							// The token is stored only when errCode is "0" and the token field is
							// present and not JSON null.
							if (result.has("errCode") && result.get("errCode").getAsString().equals("0")) {
								
								if (result.has("token") && result.get("token") != null && !result.get("token").isJsonNull() ) {
									UserSession.setUserToken(result.get("token").getAsString());
								}
							}
						}

						FragmentLoader.load(new StartFragment_(), MainActivity.this, false);
					}
				};
				
				lw = new LoginWrapper(dataCompleted, jsonString);
			} catch (Exception e) {
				Logger.e(LOG_TAG, "Exception " + e.getMessage());
			}
		} else {
			FragmentLoader.load(new StartFragment_(), this, false);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Only a task that is still RUNNING is cancelled.
		if( (lw != null) && (lw.getStatus() == AsyncTask.Status.RUNNING) ) {
			Logger.i(LOG_TAG, ">>>onDestroy -> canceling task");
			lw.cancel(true);
		}
		RequestData.releaseContext(); //release context
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // Facebook login results return through this activity, so they are passed to the active
        // Facebook session.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);

    }
	
	private String getRegId() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("GCMId", null);
	}

}
