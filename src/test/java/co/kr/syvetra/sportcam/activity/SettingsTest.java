/*
 * Exercises the camera settings screen against the simulated camera. It covers loading every
 * value, edits typed into dialogs, list choices made on a second screen, toggles, the date and
 * time pickers, the language switch, the status and about screens, file deletion, factory reset
 * and the account toggles. Changes are checked on the camera side through currentConfig() and
 * polled with waitUntil, because the writes arrive asynchronously. Input that breaks the name or
 * password rules must end in a toast and send no command at all.
 */
package co.kr.syvetra.sportcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import camera.CameraStandIn;
import co.kr.syvetra.sportcam.CameraTest;
import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import com.rharham.SNS.FacebookClient;
import com.rharham.SNS.FacebookConnect;
import com.rharham.youtube.YoutubeLoginActivity;
import com.rharham.youtube.YoutubeUploader;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends CameraTest {

	/**
	 * Controller of the screen opened by settings(), kept so that a test can pause and resume it.
	 */
	ActivityController<SettingActivity> screen;

	/**
	 * Opens the main screen first and then the settings screen. A filled name field is taken as
	 * the sign that the camera's values have loaded.
	 */
	SettingActivity settings() throws Exception {
		mainScreen();
		screen = Robolectric.buildActivity(SettingActivity.class).setup();
		final SettingActivity s = screen.get();
		waitUntil("settings loaded", () -> s.nameValue.length() > 0);
		return s;
	}

	/**
	 * Returns the camera's current configuration value for one key, as the settings commands left
	 * it.
	 */
	Object config(String key) throws Exception {
		return camera.currentConfig().get(key);
	}

	/** Types into the dialog's boxes and presses Ok. */
	void answer(int[] ids, String... texts) {
		// ids and texts are paired by index, so texts needs at least as many entries as ids.
		AlertDialog dialog = latestDialog();
		for (int i = 0; i < ids.length; i++) {
			((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
		}
		press(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void settingsShowEveryCameraValue() throws Exception {
		SettingActivity s = settings();
		// The resolution label is checked against the string array, so the expected text follows
		// the resource's first entry.
		String[] resolutions = s.getResources().getStringArray(R.array.VideoResolution);
		assertEquals("SportCam", s.nameValue.getText().toString());
		assertEquals("1.0.4", s.versionValue.getText().toString());
		assertEquals("SportCam-0001", s.wifiSdidValue.getText().toString());
		assertEquals("02:00:00:00:00:01", s.wifiMacAddrValue.getText().toString());
		assertEquals(resolutions[0], s.videoResolutionValue.getText().toString());
		assertEquals("Off", s.loopValue.getText().toString());
		assertEquals("Off", s.upDownValue.getText().toString());
		assertEquals("On", s.ledValue.getText().toString());
		assertEquals("Auto", s.whiteBalanceValue.getText().toString());
		assertEquals("80%", s.batteryLevelValue.getText().toString());
		assertEquals("English", s.languageValue.getText().toString());
		// The Wi-Fi password is held in the activity rather than shown. The password tests type it
		// as the current password.
		assertEquals("12345678", s.wifiPassword);
	}

	@Test
	public void nameWifiNameAndPasswordReachTheCamera() throws Exception {
		SettingActivity s = settings();
		click(s, R.id.layout_camcamera_name);
		answer(new int[] { R.id.editTextInputBox }, "Trail Cam");
		click(s, R.id.layout_wifinetwork_sdid);
		answer(new int[] { R.id.editTextInputBox }, "TrailNet");
		// Changing the Wi-Fi name ends in a notice that it applies after reboot. The notice is
		// read before the next dialog opens.
		assertEquals("Changes will applied after camera reboot", message(latestDialog()));
		click(s, R.id.layout_wifinetwork_password);
		answer(new int[] { R.id.editTextCurPass, R.id.editTextNewPass, R.id.editTextNewPassConfirm }, "12345678", "trail-pass", "trail-pass");
		// Only the password is polled. Once it is stored, the other two keys are read without
		// waiting.
		waitUntil("settings stored", () -> "trail-pass".equals(config("wifi_passwd")));
		assertEquals("Trail Cam", config("camera_name"));
		assertEquals("TrailNet", config("wifi_ssid"));
	}

	@Test
	public void nameWifiNameAndPasswordRulesRejectBadInput() throws Exception {
		SettingActivity s = settings();
		int before = camera.received.size();
		click(s, R.id.layout_camcamera_name);
		answer(new int[] { R.id.editTextInputBox }, "");
		assertEquals("Input value is incorrect. Try again", ShadowToast.getTextOfLatestToast());
		// Rejected names: one character, 33 characters, and one with a non-ASCII letter. The first
		// assertEquals argument names the case that failed.
		String[] badNames = { "a", "abcdefghijklmnopqrstuvwxyz0123456", "caf\u00e9" };
		for (String name : badNames) {
			// Clearing the toast history makes each case prove its own toast instead of passing on
			// the previous one.
			ShadowToast.reset();
			click(s, R.id.layout_wifinetwork_sdid);
			answer(new int[] { R.id.editTextInputBox }, name);
			assertEquals(name, "Input value is incorrect. Try again", ShadowToast.getTextOfLatestToast());
		}
		// Rejected passwords: a wrong current password, a confirmation that differs, a 7-character
		// new password, and one with a non-ASCII letter.
		String[][] badPasswords = { { "wrong-current", "trail-pass", "trail-pass" }, { "12345678", "trail-pass", "trail-pas" },
				{ "12345678", "short77", "short77" }, { "12345678", "tr\u00e9il-pass", "tr\u00e9il-pass" } };
		for (String[] p : badPasswords) {
			ShadowToast.reset();
			click(s, R.id.layout_wifinetwork_password);
			answer(new int[] { R.id.editTextCurPass, R.id.editTextNewPass, R.id.editTextNewPassConfirm }, p);
			assertEquals(p[1], "Input value is incorrect. Try again", ShadowToast.getTextOfLatestToast());
		}
		// A short real-time pause gives any command from a rejected dialog time to reach the
		// camera before the counts are compared.
		Thread.sleep(300);
		assertEquals(before, camera.received.size());
		// Space and tilde, the two ends of the printable ASCII range, are both accepted.
		assertTrue(s.isPrintableAscii(" ~"));
	}

	@Test
	public void listSettingsAreChosenOnTheListScreen() throws Exception {
		SettingActivity s = settings();
		// Each row pairs a settings row with the list position to pick. That same number is the
		// value expected in the camera's config under the matching entry of keys.
		int[][] rows = { { R.id.layout_videosetting_resolution, 2 }, { R.id.layout_videosetting_mode, 1 },
				{ R.id.layout_photo_resolution, 3 }, { R.id.layout_photo_mode, 1 }, { R.id.layout_setup_whitebalance, 4 } };
		String[] keys = { "video_resolution", "video_mode", "photo_quality", "photo_mode", "white_balance" };
		for (int i = 0; i < rows.length; i++) {
			click(s, rows[i][0]);
			SubSettingActivity list = nextActivity(SubSettingActivity.class);
			ListView view = (ListView) list.findViewById(R.id.subSettingListView);
			// Clicking an item both chooses it and finishes the list screen.
			view.performItemClick(null, rows[i][1], rows[i][1]);
			assertTrue(list.isFinishing());
			final String key = keys[i];
			final int value = rows[i][1];
			waitUntil(key, () -> Integer.valueOf(value).equals(config(key)));
		}
		// Delivering a result from the list screen makes the settings screen show the chosen white
		// balance label, entry 4 of the array.
		shadowOf(s).receiveResult(new Intent(s, SubSettingActivity.class), 0, null);
		final String label = s.getResources().getStringArray(R.array.WhiteBalance)[4];
		waitUntil("reloaded", () -> label.equals(s.whiteBalanceValue.getText().toString()));
	}

	/** Goes through the time row's two pickers; a null date or time closes that picker unset. */
	void setClock(SettingActivity s, int[] date, int[] time) {
		click(s, R.id.layout_file_time);
		// The picker is shown through a fragment transaction, so pending transactions run before
		// it is looked up by tag.
		s.getFragmentManager().executePendingTransactions();
		DatePickerFragment datePicker = (DatePickerFragment) s.getFragmentManager().findFragmentByTag("datePicker");
		if (date != null) {
			datePicker.onDateSet(null, date[0], date[1], date[2]);
		}
		// The time picker appears after the date picker is dismissed, and only when a date was
		// set, as the assert checks.
		datePicker.dismiss();
		idle();
		s.getFragmentManager().executePendingTransactions();
		TimePickerFragment timePicker = (TimePickerFragment) s.getFragmentManager().findFragmentByTag("timePicker");
		assertEquals(date != null, timePicker != null);
		if (timePicker != null) {
			if (time != null) {
				timePicker.onTimeSet(null, time[0], time[1]);
			}
			timePicker.dismiss();
			idle();
		}
	}

	@Test
	public void togglesFlipOnTheCamera() throws Exception {
		SettingActivity s = settings();
		int[] rows = { R.id.layout_videosetting_loop, R.id.layout_setup_updown, R.id.layout_setup_led, R.id.layout_setup_beep };
		// The loaded configuration is kept aside and restored after the no-settings clicks.
		JSONObject loaded = SettingActivity.cameraJson;
		// As when the settings failed to load: the rows change nothing.
		SettingActivity.cameraJson = null;
		for (int row : rows) {
			click(s, row);
		}
		click(s, R.id.layout_sdcard);
		// Loop still reads Off, so clicks made while no settings are loaded change nothing.
		assertEquals("Off", s.loopValue.getText().toString());
		SettingActivity.cameraJson = loaded;
		// Each toggle flips once: loop and up-down go from Off to On, LED and beep go the other
		// way. In the camera's config On is stored as 0 and Off as 1. Only beep is polled; the
		// other keys are read once beep has arrived.
		for (int row : rows) {
			click(s, row);
		}
		assertEquals("On", s.loopValue.getText().toString());
		assertEquals("On", s.upDownValue.getText().toString());
		assertEquals("Off", s.ledValue.getText().toString());
		assertEquals("Off", s.beepValue.getText().toString());
		waitUntil("stored", () -> Integer.valueOf(1).equals(config("beep")));
		assertEquals(0, config("loop_recording"));
		assertEquals(0, config("up_down"));
		assertEquals(1, config("led"));
	}

	@Test
	public void dateAndTimeAreSentWithTheWeekdayInEnglish() throws Exception {
		// Korean is made the default locale to show that the weekday is still sent in English. The
		// finally block restores the locale.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.KOREA);
		try {
			SettingActivity s = settings();
			String shown = s.timeValue.getText().toString();
			// Cancelling both pickers, or setting only a date, leaves the shown time as it was.
			setClock(s, null, null);
			setClock(s, new int[] { 2025, 2, 5 }, null);
			assertEquals(shown, s.timeValue.getText().toString());
			// Picker months start at 0, so month 2 is shown and sent as 03, with weekday WED. The
			// camera receives the same fields separated by spaces and without the weekday.
			setClock(s, new int[] { 2025, 2, 5 }, new int[] { 14, 7 });
			assertEquals("2025/03/05/14/07/WED", s.timeValue.getText().toString());
			waitUntil("time stored", () -> "2025 03 05 14 07".equals(config("time")));

			// The time is sent even with no loaded settings: month 0 becomes 01.
			SettingActivity.cameraJson = null;
			setClock(s, new int[] { 2026, 0, 1 }, new int[] { 9, 30 });
			waitUntil("time sent without loaded settings", () -> "2026 01 01 09 30".equals(config("time")));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void languageSwitchesToKoreanLayout() throws Exception {
		SettingActivity s = settings();
		// One tap stores the Korean choice and relabels the screen. Values read from the camera,
		// such as the name, stay as they were.
		click(s, R.id.layout_setup_language);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(s).getBoolean("pref_key_setting_language", false));
		assertEquals("한국어", s.languageValue.getText().toString());
		assertEquals("뒤로", ((TextView) s.findViewById(R.id.button_back)).getText().toString());
		assertEquals("SportCam", s.nameValue.getText().toString());
	}

	@Test
	public void cameraStatusListAndAboutScreen() throws Exception {
		SettingActivity s = settings();
		click(s, R.id.layout_sdcard);
		SubSettingActivity status = nextActivity(SubSettingActivity.class);
		// The status list shows card counts of 1 video and 2 photos, and its rows cannot be
		// selected.
		assertEquals("Video on card : 1", status.dataList.get(0));
		assertEquals("Photos on card : 2", status.dataList.get(2));
		assertFalse(status.canSelect);

		click(s, R.id.layout_setup_about);
		AboutActivity about = nextActivity(AboutActivity.class);
		assertEquals("SportCam", ((TextView) about.findViewById(R.id.textview_about_name)).getText().toString());
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.textview_about_version)).getText().toString());
		click(about, R.id.button_back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void deleteLastFilesAndDeleteAllShowResult() throws Exception {
		SettingActivity s = settings();
		File photos = new File(card, CameraStandIn.photoDir), videos = new File(card, CameraStandIn.videoDir);
		// The positive button removes the last photo, leaving SCAM0002.JPG. The neutral button
		// removes the last video instead.
		click(s, R.id.setting_toggle_lasetfile);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitUntil("last photo deleted", () -> photos.list().length == 1);
		assertEquals("SCAM0002.JPG", photos.list()[0]);
		click(s, R.id.setting_toggle_lasetfile);
		press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
		waitUntil("last video deleted", () -> videos.list().length == 0);

		click(s, R.id.setting_toggle_delete_all);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitUntil("result", () -> "Delete all file success".equals(message(latestDialog())));
		assertEquals(0, photos.list().length);
	}

	@Test
	public void factoryResetShowsResultAndReloads() throws Exception {
		SettingActivity s = settings();
		// The name is changed first so the reset has something to undo. The sent value begins with
		// s, and the camera stores it without that letter.
		RemoteController.getInstance().changeSetting("camera_name", "sChanged");
		waitUntil("changed", () -> "Changed".equals(config("camera_name")));
		click(s, R.id.setting_toggle_factoryset);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitUntil("result", () -> "Factory reset has been success".equals(message(latestDialog())));
		assertEquals("SportCam", config("camera_name"));
		// The name field is emptied so that the reload after Ok on the result dialog can be seen
		// filling it again.
		s.nameValue.setText("");
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitUntil("reloaded", () -> "SportCam".equals(s.nameValue.getText().toString()));
	}

	@Test
	public void accountTogglesLogInThroughWifiOffAndLogOut() throws Exception {
		SettingActivity s = settings();
		assertFalse(s.facebookToggle.isChecked());
		int from = camera.received.size();
		// Confirming sends command 48 and then opens the login screen. Clicking the first child of
		// its content view logs in.
		click(s, R.id.setting_toggle_facebook);
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForCommand(from, "48");
		FacebookConnect login = nextActivity(FacebookConnect.class);
		((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(new FacebookClient(app).isLoggedIn());
		// After a pause and resume the toggle is checked and the settings screen is finishing.
		screen.pause().resume();
		assertTrue(s.facebookToggle.isChecked());
		assertTrue(s.isFinishing());

		// With needReconnect false, a YouTube login followed by a fresh settings screen shows the
		// toggle on. Tapping the toggle logs out.
		SportsCamApplication.needReconnect = false;
		YoutubeLoginActivity youtube = Robolectric.buildActivity(YoutubeLoginActivity.class).setup().get();
		((android.view.ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0).performClick();
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(again.youtubeToggle.isChecked());
		click(again, R.id.setting_toggle_youtube);
		assertFalse(again.youtubeToggle.isChecked());
		assertFalse(new YoutubeUploader(app).isLoggedIn());
	}
}
