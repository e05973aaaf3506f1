/*
 * Yes button of the Wi-Fi-off dialog for YouTube. It dismisses the dialog, tells the camera to
 * turn its Wi-Fi off and sets SportsCamApplication.needReconnect. It then starts
 * YoutubeLoginActivity from the settings activity, reached through the parent listener.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.content.Intent;

import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import com.rharham.youtube.YoutubeLoginActivity;

// wi-fi off and youtube connect...
class WifiOffYoutubeListener implements DialogInterface.OnClickListener {
    final YoutubeWifiToggleListener parent;

    WifiOffYoutubeListener(YoutubeWifiToggleListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {

        dialog.dismiss();

        RemoteController.getInstance().sendWifiOff();
        // The flag is set before the login screen starts, so it is already true while that screen
        // runs.
        SportsCamApplication.needReconnect = true;

        final Intent intentYoutube = new Intent(parent.activity, YoutubeLoginActivity.class);
        parent.activity.startActivity(intentYoutube);
    }
}
