/*
 * Drives the main camera screen against the simulated camera in CameraTest. It covers preview
 * frames and the preview-off switch, event codes pushed from the camera side and the icons or
 * dialogs the screen shows for them, the recording button in each recording mode, and the mode
 * screen reached from the settings button. Camera replies arrive asynchronously, so each test
 * polls with waitUntil instead of asserting right away. File counts are read straight from the
 * card directory on disk.
 */
package co.kr.syvetra.sportcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import camera.CameraStandIn;
import co.kr.syvetra.sportcam.CameraTest;
import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.io.File;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends CameraTest {

	/**
	 * Counts the entries in one directory of the card. A directory that is missing or unreadable
	 * makes list() return null, and this counts as 0, so waitUntil can poll before the camera has
	 * created the directory.
	 */
	int files(String dir) {
		String[] names = new File(card, dir).list();
		return names == null ? 0 : names.length;
	}

	/**
	 * Reads the resource id that a view's background drawable was inflated from, through the
	 * Robolectric shadow. It is used to check which mode image the recording button shows.
	 */
	static int resId(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void previewShowsCameraFramesAndOffIsKept() throws Exception {
		CamyMainActivity main = mainScreen();
		// Lets two seconds of scheduled time pass so the preview can receive at least one frame
		// before the wait starts.
		advance(2000);
		waitUntil("a frame", () -> main.previewView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) main.previewView.getDrawable()).getBitmap() != null);

		// Turning the preview off writes false under pref_key_will_show_preview, so the choice
		// outlasts this screen.
		click(main, R.id.main_button_preview_off);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("pref_key_will_show_preview", true));
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewOffOutGlow).getVisibility());
		// A frame whose fetch was under way at the tap.
		main.uiHandler.obtainMessage(CamyMainActivity.msgPreviewFrame, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)).sendToTarget();
		// idle() handles the queued frame message. The preview must still show the camera-off
		// image, so a frame that arrives after the tap does not replace it.
		idle();
		assertEquals(R.drawable.camera_off_img, shadowOf(main.previewView.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void cameraEventsChangeIconsOrShowDialogs() throws Exception {
		CamyMainActivity main = mainScreen();
		// Each push sends an event code from the camera side, and only the screen's reaction is
		// checked. The first two codes switch the card icon and whether the record button can be
		// tapped, the third sets the battery icon's level to 2, and the last two end in dialogs.
		camera.push(20003000);
		waitUntil("no card icon", () -> shadowOf(main.sdcardIcon.getDrawable()).getCreatedFromResId() == R.drawable.sd_card_01);
		assertFalse(main.recordingButton.isClickable());
		camera.push(20003001);
		waitUntil("card icon", () -> shadowOf(main.sdcardIcon.getDrawable()).getCreatedFromResId() == R.drawable.sd_card_00);
		assertTrue(main.recordingButton.isClickable());
		camera.push(20005002);
		waitUntil("battery level", () -> main.batteryIcon.getDrawable().getLevel() == 2);
		camera.push(20004012);
		waitUntil("removable disk notice", () -> message(latestDialog()).startsWith("The camera connected as a removable disk"));
		camera.push(16777219);
		waitUntil("disconnect notice", () -> message(latestDialog()).startsWith("Disconnected with camera"));
	}

	@Test
	public void captureByModeFromMainScreen() throws Exception {
		CamyMainActivity main = mainScreen();
		click(main, R.id.main_button_preview_off);

		// Remembers how many commands the camera has received, so waitForCommand only looks at
		// commands sent after this point.
		int from = camera.received.size();
		click(main, R.id.main_button_recording);
		waitUntil("recording", () -> main.recording);
		waitForCommand(from, "8");
		waitUntil("elapsed time", () -> SportsCamApplication.elapsedSeconds >= 1);
		click(main, R.id.main_button_recording);
		waitUntil("stopped", () -> !main.recording);
		// After the stop the video directory must hold two files, and the shared elapsed-second
		// counter must be back at 0.
		assertEquals(2, files(CameraStandIn.videoDir));
		assertEquals(0, SportsCamApplication.elapsedSeconds);

		// The mode is set on the field directly instead of through the mode screen. Each capture
		// is checked by the photo count: 3 after a single shot (mode 2) and 6 after the burst
		// (mode 3).
		main.recordingMode = 2;
		click(main, R.id.main_button_recording);
		waitUntil("photo", () -> files(CameraStandIn.photoDir) == 3);
		advance(3000);
		main.recordingMode = 3;
		click(main, R.id.main_button_recording);
		waitUntil("burst", () -> files(CameraStandIn.photoDir) == 6);
		advance(3000);

		// In mode 4 recording stays true until the second press. Meanwhile the device mode becomes
		// timelapsPhotoMode and 4 is stored as the recording mode. Stopping returns the device
		// mode to initialMode and leaves one more photo, 7 in all.
		main.recordingMode = 4;
		click(main, R.id.main_button_recording);
		waitUntil("timelapse", () -> main.recording);
		assertEquals("timelapsPhotoMode", RemoteController.deviceMode);
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(main).getInt("pref_key_recording_mode", 1));
		click(main, R.id.main_button_recording);
		waitUntil("timelapse stopped", () -> !main.recording);
		assertEquals("initialMode", RemoteController.deviceMode);
		assertEquals(7, files(CameraStandIn.photoDir));
	}

	@Test
	public void cameraModeScreenSetsModeAndOpensSettings() throws Exception {
		// connect() returns the ActivityController rather than the activity, so the main screen
		// can be paused and resumed at the end.
		ActivityController<CamyMainActivity> mainScreen = connect();
		CamyMainActivity main = mainScreen.get();
		click(main, R.id.main_button_setting);
		ActivityController<CameraModeSetting> modeScreen = nextScreen(CameraModeSetting.class);
		CameraModeSetting modes = modeScreen.get();
		// The button of the current mode is disabled. After choosing photo, the photo button is
		// disabled and the video button is enabled again.
		assertFalse(modes.findViewById(R.id.button_camera_mode_video).isEnabled());
		click(modes, R.id.button_camera_mode_photo);
		assertFalse(modes.findViewById(R.id.button_camera_mode_photo).isEnabled());
		assertTrue(modes.findViewById(R.id.button_camera_mode_video).isEnabled());

		// While the camera reports recordingMode, a mode change is refused with a dialog. The
		// stored mode therefore stays at 2 from the earlier photo choice.
		RemoteController.deviceMode = "recordingMode";
		click(modes, R.id.button_camera_mode_burstshot);
		assertTrue(message(latestDialog()).startsWith("Cannot change mode"));
		RemoteController.deviceMode = "initialMode";
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("pref_key_recording_mode", 1));

		// The settings button opens SettingActivity on top, and back then finishes the mode
		// screen.
		click(modes, R.id.button_camera_mode_setting);
		nextScreen(SettingActivity.class);
		click(modes, R.id.button_back);
		assertTrue(modes.isFinishing());

		// Only after a pause and resume does the main screen show the stored mode: recordingMode 2
		// and the photo mode image on the record button.
		mainScreen.pause().resume();
		assertEquals(2, main.recordingMode);
		assertEquals(R.drawable.select_mode_photo, resId(main.recordingButton));
	}
}
