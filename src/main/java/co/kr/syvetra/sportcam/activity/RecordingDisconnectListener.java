/*
 * Dialog button that dismisses the dialog and ends the whole app process via System.exit(0); the
 * stored activity is not used.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class RecordingDisconnectListener implements DialogInterface.OnClickListener {
    final RecordingActivity activity;

    RecordingDisconnectListener(RecordingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
