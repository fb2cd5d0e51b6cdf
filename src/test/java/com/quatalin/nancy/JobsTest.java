/*
 * Robolectric tests of the app's startup, login, Facebook and push behavior, run against the API
 * server started once for the class. Before each test a stored user is written to the
 * "UserSession" file, and each test then reads that file or the default preferences to see what
 * the app wrote. Background work is awaited with waitForTasks, which drains the AsyncTask queue
 * and then the main looper.
 */
package com.quatalin.nancy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.altconnect.android.ireward24.NewsListActivity_;
import com.altconnect.android.ireward24.fragments.StartFragment_;
import com.facebook.*;

import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same file UserSession opens; mode 0 is MODE_PRIVATE.
	 */
	private final SharedPreferences session = app.getSharedPreferences("UserSession", 0);
	/**
	 * GCMWrapper.saveRegId writes the id here.
	 */
	private final SharedPreferences gcm = PreferenceManager.getDefaultSharedPreferences(app);

	@BeforeClass
	public static void startServer() throws Exception {
		server.ApiServer.main(null);
	}

	@Before
	public void storeUser() {
		// commit is synchronous, so the values exist before the activity starts.
		session.edit().putBoolean("temporarySession", true).putString("userMode", "UP")
				.putString("userLogin", "anna").putString("userPassword", "secret").commit();
	}

	private void waitForTasks() throws Exception {
		FutureTask<Void> done = new FutureTask<>(() -> null);
		// AsyncTask.execute uses the default serial executor, so this task runs only after every
		// task queued before it.
		AsyncTask.execute(done);
		done.get();
		// This runs onPostExecute callbacks and anything else posted to the main thread by the
		// finished tasks.
		ShadowLooper.idleMainLooper();
	}

	private void startShowsStartFragment() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		waitForTasks();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StartFragment_);
	}

	/**
	 * Every broadcast carries newsId "7", which the notification test reads back.
	 */
	private void broadcast(String action, String name, String value) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent." + action).putExtra(name, value).putExtra("newsId", "7"));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void newUserSeesStartScreenAndGetsGcmId() throws Exception {
		// Turns the stored user into a new user for this test only.
		session.edit().putBoolean("temporarySession", false).commit();
		startShowsStartFragment();
		// The stored mode must be gone, which shows the session was cleared and then marked
		// temporary again.
		assertFalse(session.contains("userMode"));
		assertTrue(session.getBoolean("temporarySession", false));
		assertTrue(gcm.contains("GCMId"));
	}

	@Test
	public void storedUserGetsTokenAtStart() throws Exception {
		startShowsStartFragment();
		assertNotNull(session.getString("userToken", null));
	}

	@Test
	public void leavingCancelsRunningLogin() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		// Holding the serial executor keeps any login the activity queues from running until after
		// destroy.
		AsyncTask.execute(new FutureTask<>(() -> { gate.await(); return null; }));
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		// Releasing the gate lets the queued login run only after the activity is gone; no token
		// may be saved.
		gate.countDown();
		waitForTasks();
		assertNull(session.getString("userToken", null));
	}

	@Test
	public void facebookResultReachesActiveSession() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Session facebook = new Session.Builder(activity).setApplicationId("1").build();
		Session.setActiveSession(facebook);
		facebook.openForRead(new Session.OpenRequest(activity));
		// A cancelled login passed to the activity must reach the active Session and close it as
		// failed.
		activity.onActivityResult(Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE, Activity.RESULT_CANCELED, null);
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, facebook.getState());
	}

	@Test
	public void registrationReplies() {
		// A reply that carries an id must be saved as the new GCMId.
		broadcast("REGISTRATION", "registration_id", "reg1");
		assertEquals("reg1", gcm.getString("GCMId", null));
		// An error reply must start the fallback REGISTER service of GCMWrapper.registerFallback.
		broadcast("REGISTRATION", "error", "AUTHENTICATION_FAILED");
		assertEquals("com.google.android.c2dm.intent.REGISTER", shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void messageShowsNotificationOpeningNews() {
		broadcast("RECEIVE", "message", "Hello");
		// The notification is expected under id 1, titled with the message, and its tap opens the
		// news list with the same newsId.
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("Hello", shadowOf(notification).getContentTitle());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NewsListActivity_.class.getName(), tap.getComponent().getClassName());
		assertEquals("7", tap.getStringExtra("newsId"));
	}
}
