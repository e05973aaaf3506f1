/*
 * Yes button of the Wi-Fi-off dialog for Facebook. It dismisses the dialog, tells the camera to
 * turn its Wi-Fi off and sets SportsCamApplication.needReconnect. It then starts the
 * FacebookConnect login screen from the settings activity, reached through the parent listener.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.content.Intent;

import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import com.rharham.SNS.FacebookConnect;

// wi-fi off and facebook connect...
class WifiOffFacebookListener implements DialogInterface.OnClickListener {
    final FacebookWifiToggleListener parent;

    WifiOffFacebookListener(FacebookWifiToggleListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {

        dialog.dismiss();

        // send WIFI_OFF and login with Facebook....
        RemoteController.getInstance().sendWifiOff();
        // The flag is set before the login screen starts, so it is already true while that screen
        // runs.
        SportsCamApplication.needReconnect = true;

        final Intent intentFacebook = new Intent(parent.activity, FacebookConnect.class);
        parent.activity.startActivity(intentFacebook);
    }
}
