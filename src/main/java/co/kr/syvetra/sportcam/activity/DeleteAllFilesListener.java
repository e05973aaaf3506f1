/*
 * Asks for confirmation before deleting all files. A click builds an AlertDialog whose Yes button
 * runs DeleteAllConfirmListener and whose No button runs DeleteAllCancelListener. The title,
 * message and button texts are English by default and switch to Korean when the shared preference
 * pref_key_setting_language is true.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class DeleteAllFilesListener implements View.OnClickListener {
    final SettingActivity activity;

    DeleteAllFilesListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View view) {

        String title = "Notice";
        String message = "Delete all files\nContinue?";
        String positiveStr = "Yes";
        String negativeStr = "No";

        // it's already in Korean...
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // The flag defaults to false, so when nothing is stored the English texts are kept.
        if (prefs.getBoolean("pref_key_setting_language", false)) {

            title = "알림";

            message = "모든 파일을 삭제합니다.\n계속하시겠습니까?";

            positiveStr = "예";
            negativeStr = "아니오";
        }

        // setting dialog...
        final AlertDialog.Builder deleteAllDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(positiveStr, new DeleteAllConfirmListener(
                this)).setNegativeButton(negativeStr, new DeleteAllCancelListener(this));

        deleteAllDialog.create().show();
    }
}
