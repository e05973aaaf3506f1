package co.kr.syvetra.sportcam.activity;

import android.view.View;

import co.kr.syvetra.sportcam.device.RemoteController;

import org.json.JSONException;

/**
 * Toggles loop recording locally and on the device, then redraws the settings.
 */
class LoopRecordingClickListener implements View.OnClickListener {
	final SettingActivity activity;

	LoopRecordingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// A missing key counts as 1, so the first tap turns loop recording off. Before the
			// settings have loaded nothing is sent.
			if (SettingActivity.cameraJson != null && SettingActivity.cameraJson.optInt("loop_recording", 1) == 1) {
				SettingActivity.cameraJson.put("loop_recording", 0);
				RemoteController.getInstance().changeSetting("loop_recording", "s0");
			} else if (SettingActivity.cameraJson != null) {
				SettingActivity.cameraJson.put("loop_recording", 1);
				RemoteController.getInstance().changeSetting("loop_recording", "s1");
			}
			// Redraws from the just-updated cameraJson without waiting for the device to reply.
			this.activity.displayCameraInfo(SettingActivity.cameraJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
