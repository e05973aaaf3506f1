/*
 * Toggles the recording screen's file-info panel on each click and manages its auto-hide. Showing
 * the panel queues msgInfoHide on the activity's messageHandler, and hiding it removes any pending
 * msgInfoHide.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

import co.kr.syvetra.sportcam.R;

class FileInfoToggleListener implements View.OnClickListener {
    final RecordingActivity activity;

    FileInfoToggleListener(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).getVisibility() == View.VISIBLE) {
                activity.findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).setVisibility(View.GONE);
                // Drops the pending auto-hide so that a later show starts a fresh timer and no
                // stale message fires.
                activity.messageHandler.removeMessages(RecordingActivity.msgInfoHide);
            } else {
                activity.findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).setVisibility(View.VISIBLE);
                // msgInfoHide hides the panel again after 5000 ms.
                activity.messageHandler.sendEmptyMessageDelayed(RecordingActivity.msgInfoHide, 5000);
            }
        } catch (Exception e) {

        }
    }
}
