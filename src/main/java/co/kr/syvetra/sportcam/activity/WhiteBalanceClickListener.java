/*
 * Opens SubSettingActivity to choose the white balance. The intent carries an action-bar title and
 * a title, in English or Korean depending on the pref_key_setting_language flag. It also carries
 * the key white_balance and the WhiteBalance string array as the choices, and it is started for a
 * result with request code 0.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class WhiteBalanceClickListener implements View.OnClickListener {
    final SettingActivity activity;

    WhiteBalanceClickListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View view) {

        final Intent intent = new Intent(activity, SubSettingActivity.class);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // The Korean string resources are used when the flag is true; an unset or false flag keeps
        // the English ones.
        if (prefs.getBoolean("pref_key_setting_language", false)) {

            intent.putExtra(SubSettingActivity.extraActionBarTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Setup_kr));

            intent.putExtra(SubSettingActivity.extraTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Setup_Sub_WhiteBalance_kr));

        } else {

            intent.putExtra(SubSettingActivity.extraActionBarTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Setup));

            intent.putExtra(SubSettingActivity.extraTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Setup_Sub_WhiteBalance));

        }

        // white_balance names the setting the sub screen edits. PhotoModeClickListener also uses
        // request code 0, so the request code alone does not tell the two results apart.
        intent.putExtra(SubSettingActivity.extraKey, "white_balance");

        intent.putExtra(SubSettingActivity.extraDataKey, activity.getResources().getStringArray(R.array.WhiteBalance));
        activity.startActivityForResult(intent, 0);
    }
}
