/*
 * No button of the Wi-Fi-off dialog for Facebook login: it only dismisses the dialog, leaving the
 * camera's Wi-Fi and the login state untouched.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class WifiOffFacebookCancelListener implements DialogInterface.OnClickListener {
    final FacebookWifiToggleListener parent;

    WifiOffFacebookCancelListener(FacebookWifiToggleListener parent) {
        this.parent = parent;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
