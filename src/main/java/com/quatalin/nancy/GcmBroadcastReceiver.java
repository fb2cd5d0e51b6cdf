/*
 * Handles Google Cloud Messaging broadcasts. It first checks the intent for an error extra, then
 * acts on the action: it either stores a new registration id or turns a received message into a
 * status-bar notification. Message intents go through onMessageReceived, which takes the message
 * text and newsId from the extras and passes them to createNotification. The notification opens
 * the news list for that id, or the main screen when the message had no id.
 */
package com.quatalin.nancy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.altconnect.android.ireward24.NewsListActivity_;
import com.altconnect.android.ireward24.modelwrappers.GCMWrapper;
import com.altconnect.android.library.log.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// An authentication failure ends processing here after the fallback registration. Any
		// other non-empty error is only logged, and the intent still goes on to the action checks
		// below.
		String error = intent.getStringExtra("error");
		if( error != null && !error.isEmpty() ) {
			Logger.e(error);
			
			if( error.equals("AUTHENTICATION_FAILED") ) {
				//troubles with registering GCM
				Logger.w("Registration failed. Using GCM Registration Fallback");
				GCMWrapper.registerFallback(context.getApplicationContext());
				return;
			}
		}
		
		// Only the message and registration actions are acted on; any other action is logged and
		// dropped.
		if( action.equals("com.google.android.c2dm.intent.RECEIVE")) {
			Logger.i(">>>RECEIVE MESSAGE ");
			onMessageReceived(intent, context);
		} else if( action.equals("com.google.android.c2dm.intent.REGISTRATION"))    {
			String regId = intent.getStringExtra("registration_id");
			
			// A null or empty id counts as a failed registration, and nothing is saved.
			if( regId != null && !regId.isEmpty() ) {
				Logger.i("GCM successfully registered");
				GCMWrapper.saveRegId( context, regId );
			} else {
				Logger.e("GCM Registration failed.");
			}
		} else {
			Logger.w( "Received antoher action: "+action);
		}
	}

	//receive message
	private void onMessageReceived(Intent intent, Context context) {
		Bundle extras = intent.getExtras();
		Logger.i("Message content: " + extras);
		if (extras != null) {
			GoogleCloudMessaging gcm = GoogleCloudMessaging
					.getInstance(context);
			String messageType = gcm.getMessageType(intent);
			// Only ordinary "gcm" messages produce a notification; other message types and intents
			// without extras are ignored.
			if ("gcm".equals(messageType)) {
				String message = extras.getString("message");
				String newsId = extras.getString("newsId");
				createNotification(message, newsId, context);
				
				Logger.i( "title: "+message+"\n"+"newsId: "+newsId );
			}
		}
	}
	
	//show notification
	void createNotification(String title, String newsId, Context context) {
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.ic_launcher);
		mBuilder.setContentTitle(title);
		mBuilder.setAutoCancel(true);
		
		//action on notification
		if( newsId != null ) {
			//launch NewsListActivity_ with selected newsId
			Intent resultIntent = new Intent(context, NewsListActivity_.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity forward
			// instead of stacking a new one on top.
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("newsId", newsId);
			resultIntent.putExtras(bundle);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later message
			// overwrites the newsId extra of an earlier pending one.
			PendingIntent resultPendingIntent = PendingIntent.getActivity( context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			mBuilder.setContentIntent(resultPendingIntent);
		} else {
			Intent resultIntent = new Intent(context, MainActivity.class);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			PendingIntent resultPendingIntent = PendingIntent.getActivity( context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			mBuilder.setContentIntent(resultPendingIntent);
		}
		
		//sound, vibration...
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	    // Sound is set in normal mode and vibration in vibrate mode; silent mode leaves no default
	    // set.
	    switch( audio.getRingerMode() ){
	        case AudioManager.RINGER_MODE_NORMAL:
	                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
	        break;
	        case AudioManager.RINGER_MODE_SILENT:
	                //do nothing
	        break;
	        case AudioManager.RINGER_MODE_VIBRATE:
	                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
	        break;
	    }
	    
		NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 makes each new message replace the notification already shown rather than
		// add another.
		mNotifyMgr.notify(1, mBuilder.build());
	}
}
