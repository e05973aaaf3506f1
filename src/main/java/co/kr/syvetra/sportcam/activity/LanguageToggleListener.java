/*
 * Switches the settings screen between English and Korean. A click flips the stored
 * pref_key_setting_language flag, swaps the layout to match, then rebuilds the views and redraws
 * the cached camera settings.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class LanguageToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    LanguageToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    // toggle between Korean and English
    public void onClick(View view) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        boolean wasKorean = prefs.getBoolean("pref_key_setting_language", false);

        editor.putBoolean("pref_key_setting_language", !wasKorean);

        // commit() writes synchronously, so the flag is stored before the layout is swapped.
        editor.commit();

        if (wasKorean == false) {
            // languageValue belongs to the layout being replaced; the three calls at the end run
            // after setContentView, so they work on the new layout's views.
            activity.languageValue.setText("한국어");
            activity.setContentView(R.layout.setting_activity_kr);

        } else {
            activity.languageValue.setText("English");
            activity.setContentView(R.layout.setting_activity);

        }

        activity.initSettingViews();
        activity.initTitleBar();
        activity.displayCameraInfo(SettingActivity.cameraJson);
    }
}
