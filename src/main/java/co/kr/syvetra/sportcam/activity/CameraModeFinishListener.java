/*
 * Closes the CameraModeSetting screen it was built with by calling its finish() when the attached
 * view is clicked.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class CameraModeFinishListener implements View.OnClickListener {
    final CameraModeSetting setting;

    CameraModeFinishListener(CameraModeSetting setting) {

        this.setting = setting;
    }

    public void onClick(final View v) {
        setting.finish();
    }
}
