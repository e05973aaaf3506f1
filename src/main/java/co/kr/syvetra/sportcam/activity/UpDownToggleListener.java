package co.kr.syvetra.sportcam.activity;

import android.view.View;

import co.kr.syvetra.sportcam.device.RemoteController;

import org.json.JSONException;

/**
 * Flips the up_down option both in the cached JSON and on the camera, then redraws the settings.
 */
class UpDownToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    UpDownToggleListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View v) {

	try {
		
		// A missing key counts as 1, so the first tap sends s0. Cached 1 sends s0 and stores 0;
		// anything else stores 1 and sends s1. Before the settings have loaded nothing is sent.
		if ((SettingActivity.cameraJson != null) && (SettingActivity.cameraJson.optInt("up_down", 1) == 1)) {
		
			SettingActivity.cameraJson.put("up_down", 0);
			RemoteController.getInstance().changeSetting("up_down", "s0");
			
		} else if (SettingActivity.cameraJson != null) {
			SettingActivity.cameraJson.put("up_down", 1);
			RemoteController.getInstance().changeSetting("up_down", "s1");
		}
		
		activity.displayCameraInfo(SettingActivity.cameraJson);
			
	} catch(JSONException e) {
		e.printStackTrace();
	}
	
	} // end of onClick...
}
