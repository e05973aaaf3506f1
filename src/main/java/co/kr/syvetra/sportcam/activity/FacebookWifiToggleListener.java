/*
 * Toggles the Facebook login from the settings screen. When the client from SportsCamApplication
 * reports a login, a click unchecks facebookToggle and logs out. Otherwise the click shows a
 * dialog saying the camera's Wi-Fi will be turned off; its Yes button runs WifiOffFacebookListener
 * and its No button runs WifiOffFacebookCancelListener.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.SportsCamApplication;

class FacebookWifiToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    FacebookWifiToggleListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View view) {

        // The login state is read once, before the toggle changes; on this branch the toggle is
        // unchecked before logout is requested.
        if (SportsCamApplication.getFacebookClient(activity).isLoggedIn()) {
            // if user is logged in and clicks on logoff...
            activity.facebookToggle.setChecked(false);

            // logout on toggle button being pressed...
            SportsCamApplication.getFacebookClient(activity).logout();

        } else {
            // login pending, (logoff), user has clicked on toggle button to login...
            String title = "Notice";
            String message = "For connect internet, Turn off Wi-fi\nContinue?";
            String positiveStr = "Yes";
            String negativeStr = "No";

            // if it's already in Korean...
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            // True selects the Korean texts; a false or unset flag keeps English.
            if (prefs.getBoolean("pref_key_setting_language", false)) {

                title = "알림";

                message = "인터넷 접속을 위해 스포츠캠의 Wi-fi기능을 끕니다.\n계속 하시겠습니까?";

                positiveStr = "예";
                negativeStr = "아니오";
            }

            // Passing this instance lets WifiOffFacebookListener reach the settings activity
            // through parent.activity to start the login screen.
            final AlertDialog.Builder wifiOffDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(positiveStr, new WifiOffFacebookListener(
                    this)).setNegativeButton(negativeStr, new WifiOffFacebookCancelListener(this));

            wifiOffDialog.create().show();

        }
    }
}
