/*
 * Lets the user delete the last saved photo or video. A click shows a three-button dialog:
 * positive runs DeletePhotoListener, neutral runs DeleteVideoListener, and negative runs
 * DeleteCancelListener.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class DeleteLastFileListener implements View.OnClickListener {
    final SettingActivity activity;

    DeleteLastFileListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View view) {

        String title = "Notice";
        String message = "Delete last saved file\nSelect type of file you want to delete?";
        String positiveStr = "Photo";
        String neutralStr = "Video";
        String negativeStr = "Cancel";

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // A true pref_key_setting_language switches all five texts to Korean; an absent or false
        // flag keeps English.
        if (prefs.getBoolean("pref_key_setting_language", false)) {

            title = "알림";

            message = "마지막으로 기록된 파일을 삭제합니다.\n삭제할 파일의 종류를 선택해 주세요.";

            positiveStr = "사진";
            neutralStr = "동영상";
            negativeStr = "취소";

        }

        // Each button listener gets this instance as its parent; the file type to delete is chosen
        // by which button is pressed, not by any value passed along.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(positiveStr, new DeletePhotoListener(
                this)).setNeutralButton(neutralStr, new DeleteVideoListener(this)).setNegativeButton(negativeStr, new DeleteCancelListener(this));

        dialogBuilder.create().show();
    }
}
