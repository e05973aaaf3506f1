/*
 * Each case updates the activity's views or calls the remote controller: loaded config,
 * record-button timeout, elapsed-time ticks, device-status polls, panel auto-hide, preview start
 * and preview frames. msg.obj carries a JSONObject for msgConfigLoaded and a Bitmap for
 * msgPreviewFrame. Elapsed time comes from the shared SportsCamApplication.elapsedSeconds, which
 * the notification receiver sets from the device's reply.
 */
package co.kr.syvetra.sportcam.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import org.json.JSONObject;

/**
 * Main-thread handler for the recording screen, for the messages that RecordingActivity names.
 */
class RecordingHandler extends Handler {
    final RecordingActivity activity;

    RecordingHandler(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

            case RecordingActivity.msgConfigLoaded:
                JSONObject result = (JSONObject) msg.obj;
                activity.applyLoopSetting(result);
                break;
            // Fallback for when no start or stop reply arrived before the delay: re-enables the
            // record button so the user can try again.
            case RecordingActivity.timeoutMessage:
                activity.canRecord = true;
                activity.recordButton.setEnabled(true);
                break;
            case RecordingActivity.msgElapsedTick:
                int elapsed = (int) SportsCamApplication.elapsedSeconds;
                // Splits the total seconds into hours, minutes and seconds; for example, 3725
                // gives 1, 2 and 5, shown as 01:02:05.
                int seconds = elapsed % 3600 % 60;
                int minutes = elapsed % 3600 / 60;
                int hours = elapsed / 3600;

                activity.recordingText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                break;
            case RecordingActivity.msgDeviceStatus:
                RemoteController.getInstance().getDeviceStatus();
                break;
            case RecordingActivity.msgInfoHide:
                try {
                    // Any exception from the panel lookup is swallowed, so a missing view does not
                    // stop the handler.
                    activity.findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).setVisibility(View.GONE);
                } catch (Exception e) {

                }
                break;
            case RecordingActivity.msgPreviewStart:
                activity.startPreviewStream();
                break;
            case RecordingActivity.msgPreviewFrame:
                Bitmap bmp = (Bitmap) msg.obj;
                activity.previewView.setImageBitmap(bmp);
                activity.previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
