package co.kr.syvetra.sportcam.activity;

import co.kr.syvetra.sportcam.SportsCamApplication;

import java.util.TimerTask;

/**
 * Timer task that bumps the shared tick counter and tells the recording screen to refresh.
 */
class RecordingTickTask extends TimerTask {
    final RecordingActivity activity;

    RecordingTickTask(RecordingActivity activity) {

        this.activity = activity;
    }

    // called on every timer tick...
    @Override
    public void run() {
        // increment every tick...
        SportsCamApplication.elapsedSeconds++;

        // notify the activity's handler...
        activity.messageHandler.sendEmptyMessage(RecordingActivity.msgElapsedTick);
    } // end of run...
}
