/*
 * Loads the Korean or English layout by the language setting and sends the four mode buttons and
 * the settings button to one click handler. On each resume it reloads the saved mode, so the
 * matching button shows as chosen. A click either opens SettingActivity, or refuses the change
 * with a notice while RemoteController.deviceMode reports recording or timelapse, or saves that
 * button's index plus one as the new mode.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.device.RemoteController;

/**
 * Camera mode screen: picks the capture mode that the main and recording screens use, saved as
 * pref_key_recording_mode 1 (video), 2 (photo), 3 (burst) or 4 (timelapse), and opens the settings.
 */
public class CameraModeSetting extends Activity implements View.OnClickListener {

	/**
	 * The order fixes the saved numbers: a button's index plus one is the mode written and read
	 * back, so video at index 0 is mode 1 and timelapse at index 3 is mode 4.
	 */
	final int[] modeButtonIds = { R.id.button_camera_mode_video, R.id.button_camera_mode_photo,
			R.id.button_camera_mode_burstshot, R.id.button_camera_mode_timelapse };

	boolean isKorean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isKorean = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_setting_language", false);
		if (isKorean)
			setContentView(R.layout.camera_mode_setting_kr);
		else
			setContentView(R.layout.camera_mode_setting);

		Button backButton = (Button) findViewById(R.id.button_back);
		ImageView title = (ImageView) findViewById(R.id.imageview_title);
		title.setBackgroundResource(R.drawable.camy_logo);
		findViewById(R.id.right_layout).setVisibility(View.GONE);
		if (isKorean)
			backButton.setBackgroundResource(R.drawable.select_button_back_kr);
		else
			backButton.setBackgroundResource(R.drawable.select_button_back);
		backButton.setOnClickListener(new CameraModeFinishListener(this));

		for (int i = 0; i < modeButtonIds.length; i++) {
			findViewById(modeButtonIds[i]).setOnClickListener(this);
		}
		findViewById(R.id.button_camera_mode_setting).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is read on every resume, not just on create, so the buttons match the saved mode
		// whenever the screen returns. With nothing saved it shows mode 1, video.
		showMode(PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_key_recording_mode", 1));
	}

	/** The button of the chosen mode is disabled, which shows it as selected. */
	final void showMode(int mode) {
		for (int i = 0; i < modeButtonIds.length; i++) {
			// For example, mode 3 disables only index 2, burst. A value outside 1 to 4 leaves all
			// four buttons enabled.
			findViewById(modeButtonIds[i]).setEnabled(i + 1 != mode);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_camera_mode_setting) {
			startActivity(new Intent(this, SettingActivity.class));
			return;
		}
		// The mode cannot change while the camera records or shoots a timelapse.
		if ("recordingMode".equals(RemoteController.deviceMode) || "timelapsPhotoMode".equals(RemoteController.deviceMode)) {
			new AlertDialog.Builder(this)
					.setTitle(isKorean ? "알림" : "Notice")
					.setMessage(isKorean ? "촬영 중에는 모드를 바꿀 수 없습니다. 촬영을 멈춘 뒤 다시 시도해 주세요."
							: "Cannot change mode while the camera is recording. Stop it and try again.")
					.setPositiveButton(isKorean ? "확인" : "Ok", new CameraModeDismissListener(this))
					.create().show();
			return;
		}
		for (int i = 0; i < modeButtonIds.length; i++) {
			if (modeButtonIds[i] == v.getId()) {
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				editor.putInt("pref_key_recording_mode", i + 1);
				// commit writes the value synchronously, so the mode is stored before showMode
				// redraws the buttons.
				editor.commit();
				showMode(i + 1);
			}
		}
	}
}
