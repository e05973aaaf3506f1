package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class ExitAppDialogListener2 implements DialogInterface.OnClickListener {
    final RecordingActivity activity;

    ExitAppDialogListener2(RecordingActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as ExitAppDialogListener: dismisses and ends the whole process.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
