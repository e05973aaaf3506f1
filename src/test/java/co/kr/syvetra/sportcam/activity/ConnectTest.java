/*
 * Tests the way from the intro screen through DeviceSyncActivity to the main screen, the fail and
 * reconnect screens, the Wi-Fi off path and the keep-alive timeout. The tests play the host: they
 * advance the looper clock and build the started service and activities themselves. They then wait
 * on the commands the camera received or on view state.
 */
package co.kr.syvetra.sportcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import co.kr.syvetra.sportcam.CameraTest;
import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConnectTest extends CameraTest {

	@Test
	public void introOpensConnectScreenAfterThreeSeconds() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// 2900 ms leaves the intro open and 200 ms more, 3100 in all, finishes it, which pins the
		// delay between those two bounds.
		advance(2900);
		assertFalse(intro.isFinishing());
		advance(200);
		assertTrue(intro.isFinishing());
		nextActivity(DeviceSyncActivity.class);
	}

	@Test
	public void connectShowsSuccessThenMainScreenWithCameraName() throws Exception {
		CamyMainActivity main = mainScreen();
		assertEquals("SportCam", ((TextView) main.findViewById(R.id.main_textview_rec_title)).getText().toString());
		assertTrue(RemoteController.mainActivityCreated);
	}

	@Test
	public void noCameraShowsFailScreenAndReconnectConnects() throws Exception {
		// With the camera stopped the socket cannot connect, so the receiver thread broadcasts the
		// no-connection notice and the fail screen shows.
		camera.stop();
		DeviceSyncActivity sync = Robolectric.buildActivity(DeviceSyncActivity.class).setup().get();
		advance(2000);
		startedService(RemoteController.class);
		waitUntil("fail screen", () -> sync.findViewById(R.id.layoutConnectFailRoot).getVisibility() == View.VISIBLE);
		assertEquals(sync.getString(R.string.connect_fail_eng1), ((TextView) sync.findViewById(R.id.textview_wait_message1)).getText().toString());

		camera.start();
		click(sync, R.id.imageButtonReConnect);
		assertEquals(View.VISIBLE, sync.findViewById(R.id.layoutConnectWaitRoot).getVisibility());
		advance(2000);
		startedService(RemoteController.class);
		waitUntil("success screen", () -> sync.findViewById(R.id.layoutConnectSuccessRoot).getVisibility() == View.VISIBLE);
		advance(2000);
		nextActivity(CamyMainActivity.class);
	}

	@Test
	public void reconnectAfterStreamSetupRestartsTheStream() throws Exception {
		// The stream setup chain ran on an earlier connection in this process.
		RemoteController.streamingEnabled = false;
		Robolectric.buildActivity(DeviceSyncActivity.class).setup();
		advance(2000);
		startedService(RemoteController.class);
		waitUntil("stream setting after the encoder stopped", () -> {
			// The copy is a snapshot, so indexOf and subList see the same contents even if the
			// camera records more commands meanwhile.
			List<String> sent = new ArrayList<String>(camera.received);
			// This checks order, not just presence: "6 streaming on" must appear at or after the
			// first "13".
			return sent.contains("13") && sent.subList(sent.indexOf("13"), sent.size()).contains("6 streaming on");
		});
	}

	@Test
	public void shortcutOpensPhoneFiles() {
		DeviceSyncActivity sync = Robolectric.buildActivity(DeviceSyncActivity.class).setup().get();
		click(sync, R.id.buttonShortCut);
		assertEquals(FileListMemoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wifiOffSendsWifiOffOpensPhoneFilesAndMainGoesBackToConnect() throws Exception {
		CamyMainActivity main = mainScreen();
		click(main, R.id.main_button_smartphone);
		// Commands are counted from here, so the "48" must come from this dialog's button and not
		// from start-up.
		int from = camera.received.size();
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForCommand(from, "48");
		assertTrue(SportsCamApplication.needReconnect);
		nextActivity(FileListMemoryActivity.class);

		Robolectric.buildActivity(CamyMainActivity.class).setup();
		nextActivity(DeviceSyncActivity.class);
		assertFalse(SportsCamApplication.needReconnect);
	}

	@Test
	public void keepAliveAnsweredAndUnansweredSessionTimesOut() throws Exception {
		CamyMainActivity main = mainScreen();
		int from = camera.received.size();
		// One 5000 ms step is enough for the response timeout to fire and send the keep-alive,
		// which the camera receives as "31".
		advance(5000);
		waitForCommand(from, "31");

		camera.stop();
		// With no replies, four more timeouts take the idle count above maxMisses, 3, so
		// MessageHandler reports the session as out.
		for (int i = 0; i < 4; i++) {
			advance(5000);
		}
		AlertDialog dialog = latestDialog();
		assertEquals("Disconnected with camera. Check camera and retry to connect.", message(dialog));
	}
}
