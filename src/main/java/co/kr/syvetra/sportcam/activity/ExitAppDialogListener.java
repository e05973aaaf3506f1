/*
 * Dialog button that dismisses the dialog and then ends the whole process with System.exit(0), not
 * just the activity.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class ExitAppDialogListener implements DialogInterface.OnClickListener {
    final RecordingActivity activity;

    ExitAppDialogListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
