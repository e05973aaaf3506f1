/*
 * Opens SubSettingActivity to choose the photo mode. The intent carries an action-bar title and a
 * title, in English or Korean depending on the pref_key_setting_language flag. It also carries the
 * key photo_mode and the PhotoMode string array as the choices, and it is started for a result
 * with request code 0.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class PhotoModeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    PhotoModeClickListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        Intent intent = new Intent(activity, SubSettingActivity.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // The Korean string resources are used when the flag is true; an unset or false flag falls
        // back to the English ones.
        if (prefs.getBoolean("pref_key_setting_language", false)) {

            intent.putExtra(SubSettingActivity.extraActionBarTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting_kr));
            intent.putExtra(SubSettingActivity.extraTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting_sub_Photo_mode_kr));

        } else {

            intent.putExtra(SubSettingActivity.extraActionBarTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting));
            intent.putExtra(SubSettingActivity.extraTitleKey, activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting_sub_Photo_mode));
        }

        // photo_mode names the setting the sub screen edits. WhiteBalanceClickListener also uses
        // request code 0, so the request code alone does not tell the two results apart.
        intent.putExtra(SubSettingActivity.extraKey, "photo_mode");

        intent.putExtra(SubSettingActivity.extraDataKey, activity.getResources().getStringArray(R.array.PhotoMode));
        activity.startActivityForResult(intent, 0);
    }
}
