/*
 * Checks two things: the recording screen that opens from the main preview, and the get-setting
 * replies that both the recording screen and the main screen read from broadcast intents. The
 * first test runs against the simulated camera and waits for its replies. The second test hands
 * intents to the receivers directly, so no camera traffic is involved and every effect can be
 * asserted right after onReceive.
 */
package co.kr.syvetra.sportcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import camera.CameraStandIn;
import co.kr.syvetra.sportcam.CameraTest;
import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RecordingScreenTest extends CameraTest {

	@Test
	public void recordingScreenShowsRecentFileTimeAndStatus() throws Exception {
		CamyMainActivity main = mainScreen();
		click(main, R.id.imageViewPreview);
		RecordingActivity rec = nextActivity(RecordingActivity.class);
		// Without any tap, the screen comes to show the card's first movie as the recent file and
		// battery level 4.
		waitUntil("recent file", () -> rec.recordingFileNameText.getText().toString().equals("DCIM/100MEDIA/SCAM0001.MOV"));
		waitUntil("battery", () -> rec.batteryIcon.getDrawable().getLevel() == 4);

		int from = camera.received.size();
		click(rec, R.id.button_recording_recording);
		waitUntil("recording", () -> rec.recordingActive);
		waitUntil("file name shown", () -> rec.recordingFileNameText.getVisibility() == View.VISIBLE);
		// The timer reads hh:mm:ss and must show between 1 and 9 seconds, which proves the count
		// has started.
		waitUntil("elapsed time", () -> rec.recordingText.getText().toString().matches("00:00:0[1-9]"));
		// The string "7 curr_record_time" must be among the commands sent after the record tap.
		waitForCommand(from, "7 curr_record_time");
		click(rec, R.id.button_recording_recording);
		waitUntil("stopped", () -> !rec.recordingActive);
		assertEquals(2, new File(card, CameraStandIn.videoDir).list().length);

		// The file info panel stays visible right after stopping and is hidden once five seconds
		// have passed.
		assertEquals(View.VISIBLE, rec.findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).getVisibility());
		advance(5000);
		assertEquals(View.GONE, rec.findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).getVisibility());
	}

	/**
	 * Builds a get-setting reply the way a broadcast carries it: the reply text in param and a
	 * returnValue of 0.
	 */
	Intent setting(String param) {
		return new Intent("getSettingNotification").putExtra("param", param).putExtra("returnValue", 0);
	}

	@Test
	public void getSettingRepliesParsedByBothScreens() {
		RecordingActivity rec = Robolectric.buildActivity(RecordingActivity.class).create().get();
		RecordingNotificationReceiver recReceiver = new RecordingNotificationReceiver(rec);
		// Three numbers after the s are read as hours, minutes and seconds: 1, 2, 5 gives 3600 +
		// 120 + 5 = 3725, checked with a tolerance of 1. A nonzero time also sets recordingMode.
		recReceiver.onReceive(rec, setting("s1 2 5"));
		assertEquals(3725, SportsCamApplication.elapsedSeconds, 1);
		assertEquals("recordingMode", RemoteController.deviceMode);
		// A reply that holds a path sets the file name text and makes it visible.
		recReceiver.onReceive(rec, setting("sDCIM/100MEDIA/SCAM0009.MOV"));
		assertEquals("DCIM/100MEDIA/SCAM0009.MOV", rec.recordingFileNameText.getText().toString());
		assertEquals(View.VISIBLE, rec.recordingFileNameText.getVisibility());
		// The single value 3 switches to timelapsPhotoMode and stores 4 as the recording mode.
		recReceiver.onReceive(rec, setting("s3"));
		assertEquals("timelapsPhotoMode", RemoteController.deviceMode);
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(rec).getInt("pref_key_recording_mode", 1));

		// The device mode is reset so the main-screen checks start from initialMode.
		RemoteController.deviceMode = "initialMode";
		CamyMainActivity main = Robolectric.buildActivity(CamyMainActivity.class).create().get();
		DeviceNotificationReceiver mainReceiver = new DeviceNotificationReceiver(main);
		mainReceiver.onReceive(main, setting("sDCIM/100MEDIA/SCAM0009.MOV"));
		// On the main screen a time of 0 0 0 leaves both the mode and the recording flag
		// unchanged. A time of 0 1 5 gives 60 + 5 = 65 seconds, sets recordingMode and the flag,
		// and stores recording mode 1. The read uses a default of 4, so a missing key cannot pass
		// as 1.
		mainReceiver.onReceive(main, setting("s0 0 0"));
		assertEquals("initialMode", RemoteController.deviceMode);
		assertTrue(!main.recording);
		mainReceiver.onReceive(main, setting("s0 1 5"));
		assertEquals(65, SportsCamApplication.elapsedSeconds, 1);
		assertEquals("recordingMode", RemoteController.deviceMode);
		assertTrue(main.recording);
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("pref_key_recording_mode", 4));
	}
}
