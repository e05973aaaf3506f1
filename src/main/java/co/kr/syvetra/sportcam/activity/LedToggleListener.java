package co.kr.syvetra.sportcam.activity;

import android.view.View;

import co.kr.syvetra.sportcam.device.RemoteController;

import org.json.JSONException;

/**
 * Flips the led option in the cached JSON and on the camera, then redraws the settings.
 */
class LedToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    LedToggleListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View v) {

        try {

            // A missing key counts as on (1); on becomes 0 with s0, and any other value becomes 1
            // with s1. Before the settings have loaded nothing is sent.
            if ((SettingActivity.cameraJson != null) && (SettingActivity.cameraJson.optInt("led", 1) == 1)) {
                SettingActivity.cameraJson.put("led", 0);
                RemoteController.getInstance().changeSetting("led", "s0");
            } else if (SettingActivity.cameraJson != null) {
                SettingActivity.cameraJson.put("led", 1);
                RemoteController.getInstance().changeSetting("led", "s1");
            }

            activity.displayCameraInfo(SettingActivity.cameraJson);

        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }
}
