/*
 * Closes the RecordingActivity it was built with by calling finish() when the attached view is
 * clicked.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class RecordingFinishListener implements View.OnClickListener {
    final RecordingActivity activity;

    RecordingFinishListener(RecordingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.finish();
    }
}
