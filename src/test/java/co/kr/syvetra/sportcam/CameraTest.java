package co.kr.syvetra.sportcam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import camera.CameraStandIn;
import co.kr.syvetra.sportcam.activity.CamyMainActivity;
import co.kr.syvetra.sportcam.activity.DeviceSyncActivity;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test against the camera stand-in on 127.0.0.1, with the app's camera address setting
 * pointed at it, and plays the host's part: the activities and services that the app starts are
 * built here in turn.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTest {
	protected static int cardNumber = 0;
	protected CameraStandIn camera;
	protected File card;
	protected SportsCamApplication app;
	protected final List<Service> services = new ArrayList<Service>();

	@Before
	public void startCamera() throws Exception {
		// The static counter gives every test its own card folder, even if an earlier folder could
		// not be deleted.
		card = new File("target/camera-card/" + getClass().getSimpleName() + (cardNumber++));
		deleteTree(card);
		camera = new CameraStandIn(card).start();
		app = (SportsCamApplication) RuntimeEnvironment.getApplication();
		// This must be committed before app.onCreate() so that the app reads the camera address as
		// 127.0.0.1.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("pref_key_camera_address", "127.0.0.1").commit();
		app.onCreate();
		deleteTree(new File(MediaPaths.basePath));
		// A new process would start with these; the test JVM keeps statics between tests.
		Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
		lbm.setAccessible(true);
		// Nulling the singleton drops the receivers that earlier tests' activities registered, so
		// they cannot react to this test's broadcasts.
		lbm.set(null, null);
		// The later tests expect these exact starting values, for example deviceMode going back to
		// "initialMode" after a timelapse.
		RemoteController.connected = false;
		RemoteController.streamingEnabled = true;
		RemoteController.streamStep = 2;
		RemoteController.deviceMode = "initialMode";
		RemoteController.settingMode = false;
		SportsCamApplication.needReconnect = false;
		SportsCamApplication.elapsedSeconds = 0;
	}

	@After
	public void stopCamera() throws Exception {
		// The controller is stopped before the camera, and the services are unbound before it too,
		// so that nothing keeps talking to a closed camera.
		RemoteController.getInstance().stop();
		for (Service service : services) {
			// Ends the service's Wi-Fi timer, which would go on writing to the next test's socket.
			service.onUnbind(null);
		}
		camera.stop();
		// This gives the app's threads time to end before the next test starts a camera on the
		// same address.
		Thread.sleep(150);
	}

	/**
	 * Deletes depth first so that each folder is empty when its own delete runs. A missing path
	 * lists as null and is passed over.
	 */
	protected static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	/** Runs what is due on the main looper. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Moves the main looper's clock on, running what falls due. */
	protected static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper until the condition holds, with real time for the app's threads. */
	protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		// The 15 s deadline is wall-clock time, not looper time: the app's network threads run on
		// real time.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// The looper is idled on every pass so that results the app's threads posted to the
			// main thread get run before the check.
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// The failure message carries what the camera received and the two controller flags, to
		// show how far the connection got.
		throw new AssertionError("timed out waiting for " + what + " " + camera.received + " " + RemoteController.connected + RemoteController.streamingEnabled);
	}

	/** Builds the next activity that the app started, which must be of the given class. */
	protected <T extends Activity> ActivityController<T> nextScreen(Class<T> type) {
		// This consumes the most recent start, so a second call sees the start before it.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup();
	}

	protected <T extends Activity> T nextActivity(Class<T> type) {
		return nextScreen(type).get();
	}

	/** Creates the service that the app started last. */
	protected <T extends Service> T startedService(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedService();
		assertTrue("no service started", intent != null);
		// Robolectric does not run services by itself, so this creates the service and delivers
		// one start command, with flags 0 and start id 1.
		T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
		// It is kept so that stopCamera() can unbind it.
		services.add(service);
		return service;
	}

	/** The main screen after connecting, once its start-up queries have shown the camera's name. */
	protected CamyMainActivity mainScreen() throws Exception {
		final CamyMainActivity main = connect().get();
		// The title is filled only from the camera's reply, so a non-empty title shows that the
		// start-up queries have been answered.
		waitUntil("camera name", () -> ((TextView) main.findViewById(R.id.main_textview_rec_title)).length() > 0);
		return main;
	}

	/** Waits until the camera has received the command, counted from the given position. */
	protected void waitForCommand(final int from, final String command) throws Exception {
		// Only commands at index from or later count, so a command sent before the step under test
		// cannot satisfy the wait.
		waitUntil("command " + command, () -> camera.received.subList(from, camera.received.size()).contains(command));
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** The last dialog shown that is not a progress dialog. */
	protected static AlertDialog latestDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			// ProgressDialog is a subclass of AlertDialog, so it has to be excluded by name.
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return (AlertDialog) shown.get(i);
			}
		}
		throw new AssertionError("no dialog shown");
	}

	protected static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	protected static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** The connect screen's way to the main screen: service, session, stream setup, main screen. */
	protected ActivityController<CamyMainActivity> connect() throws Exception {
		ActivityController<DeviceSyncActivity> sync = Robolectric.buildActivity(DeviceSyncActivity.class).setup();
		// The connect screen starts the controller service only after this delay of looper time.
		advance(2000);
		startedService(RemoteController.class);
		// A connection counts only when the stream setup has also run (streamingEnabled cleared)
		// and the signal-strength query has gone out.
		waitUntil("connected", () -> RemoteController.connected && !RemoteController.streamingEnabled
				&& camera.received.stream().anyMatch(c -> c.startsWith("6 wifi_sig_str")));
		// This is the success screen's pause before it finishes and opens the main screen.
		advance(2000);
		assertTrue(sync.get().isFinishing());
		return nextScreen(CamyMainActivity.class);
	}
}
