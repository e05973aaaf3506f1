/*
 * Routes broadcast notifications from the camera connection to the recording screen by matching
 * the intent action string. Record and time-lapse start and stop replies re-enable the record
 * button and cancel the pending timeoutMessage on the activity's messageHandler. Start replies
 * also store pref_key_recording_mode, 1 for recording and 4 for time-lapse, before refreshing the
 * mode icon. getSettingNotification parses the device's reply into elapsed time, a time-lapse
 * count or the current file name, and the remaining device events are passed to single activity
 * methods.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

class RecordingNotificationReceiver extends BroadcastReceiver {
    final RecordingActivity activity;

    RecordingNotificationReceiver(RecordingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Set only while parsing getSettingNotification, when the reply shows recording or
        // time-lapse in progress; onRecordStarted then runs once after parsing.
        boolean shouldStartPreview = false;

        if (action.equals("getDeviceStatusNotification")) {
            activity.updateDeviceStatus(intent);

        } else if (action.equals("recordStartStatusNotification")) {
            activity.onRecordStarted(intent);
            // Requests the video_recent_file setting from the device right after recording starts.
            RemoteController.getInstance().getSetting("\"video_recent_file\"");
            activity.canRecord = true;
            activity.recordButton.setEnabled(true);
            // The reply has arrived, so the pending fallback timeoutMessage is no longer needed.
            activity.messageHandler.removeMessages(RecordingActivity.timeoutMessage);

            SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(activity);
            // commit writes mode 1 synchronously before applyRecordingModeIcon runs.
            sP.edit().putInt("pref_key_recording_mode", 1).commit();
            activity.applyRecordingModeIcon();
            new ConfigLoadTask(activity, activity).execute(0);

        } else if (action.equals("recordStopStatusNotification")) {
            // Stop replies, including time-lapse stops and a stop begun on the device, leave the
            // stored mode as it is and only restore the record button.
            activity.onRecordStopped(intent);
            activity.canRecord = true;
            activity.recordButton.setEnabled(true);
            activity.messageHandler.removeMessages(RecordingActivity.timeoutMessage);
        } else if (action.equals("startTakePhotoTimeLapsModeNotification")) {
            activity.onRecordStarted(intent);
            activity.canRecord = true;
            activity.recordButton.setEnabled(true);
            activity.messageHandler.removeMessages(RecordingActivity.timeoutMessage);
            SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(activity);
            // Mode 4 marks time-lapse photo capture, the same value stored when
            // getSettingNotification reports a positive count.
            sP.edit().putInt("pref_key_recording_mode", 4).commit();
            activity.applyRecordingModeIcon();
        } else if (action.equals("stopTakePhotoTimeLapsModeNotification")) {
            activity.onRecordStopped(intent);
            activity.canRecord = true;
            activity.recordButton.setEnabled(true);
            activity.messageHandler.removeMessages(RecordingActivity.timeoutMessage);
        } else if (action.equals("timelapsStopByDeviceNotification")) {
            activity.onRecordStopped(intent);
            activity.canRecord = true;
            activity.recordButton.setEnabled(true);
            activity.messageHandler.removeMessages(RecordingActivity.timeoutMessage);
        } else if (action.equals("wifiStrengthChangeNotification")) {
            if (intent != null) {
                int strength = intent.getIntExtra("returnValue", 0);
                // Clamps the strength to image levels 0 to 4; for example, 7 becomes 4 and -1
                // becomes 0, and a missing extra gives 0.
                strength = strength > 4 ? 4 : strength;
                strength = strength < 0 ? 0 : strength;
                activity.wifiIcon.setImageLevel(strength);
            }
        } else if (action.equals("batteryLevelChangeNotification")) {
            activity.updateBatteryLevel(intent);
        } else if (action.equals("getSettingNotification")) {
            // the parameter is either "h m s" elapsed recording time, a time-lapse count or a file name
            String time = intent.getStringExtra("param");
            if (time != null) {
                // The first character is dropped before parsing, so the reply must hold at least
                // one character.
                time = (time.substring(1));
                if (time != null) {
                    // Fewer than three parts go to the single-number or file-name branch below.
                    String[] divide = time.split(" ");

                    // "h m s" with three parts: for example, "0 1 5" gives 65 s.
                    if (divide.length > 2) {
                        SportsCamApplication.elapsedSeconds = Integer.parseInt(divide[0]) * 3600
                                + Integer.parseInt(divide[1]) * 60 + Integer.parseInt(divide[2]);

                        // A positive total means a recording is running, so the device mode
                        // becomes recordingMode, mode 1 is stored and the preview starts after
                        // parsing; "0 0 0" changes nothing.
                        if (SportsCamApplication.elapsedSeconds > 0) {
                            RemoteController.getInstance().deviceMode = "recordingMode";
                            shouldStartPreview = true;
                            SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(activity);
                            sP.edit().putInt("pref_key_recording_mode", 1).commit();
                            activity.applyRecordingModeIcon();
                        }
                    } else {
                        // A single integer is read as a time-lapse count: a positive value
                        // switches to timelapsPhotoMode and mode 4, while zero or less is treated
                        // as text.
                        try {
                            int elapsed = Integer.parseInt(time);
                            if (elapsed > 0) {
                                RemoteController.getInstance().deviceMode = "timelapsPhotoMode";
                                shouldStartPreview = true;
                                SharedPreferences sP = PreferenceManager.getDefaultSharedPreferences(activity);
                                sP.edit().putInt("pref_key_recording_mode", 4).commit();
                                activity.applyRecordingModeIcon();
                            } else {
                                // A non-positive number is shown as the file name only if it is
                                // longer than one character, so "00" is shown but "0" is not; it
                                // becomes visible only in recordingMode.
                                if (time.length() > 1) {
                                    activity.recordingFileNameText.setText(time);
                                    if (RemoteController.getInstance().deviceMode.equals("recordingMode")) {
                                        activity.recordingFileNameText.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Text that is not a number, such as a file name, is shown with no
                            // length check and follows the same recordingMode visibility rule.
                            activity.recordingFileNameText.setText(time);
                            if (RemoteController.getInstance().deviceMode.equals("recordingMode")) {
                                activity.recordingFileNameText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (shouldStartPreview) {
                        activity.onRecordStarted(intent);
                    }
                }
            }
        } else if (action.equals("powerOffAtDeviceNotification")) {
            // This and the following device events each pass the intent to one activity method,
            // and action strings must match the sender's spelling exactly.
            activity.onCameraDisconnected(intent);
        } else if (action.equals("usbRemovableDistAtDeviceNotification")) {

            activity.showRemovableDiskDialog(intent);

        } else if (action.equals("usbInsertedAtDeviceNotification")) {
            activity.onWifiConnected(intent);
        } else if (action.equals("usbRemovedAtDeviceNotification")) {
            activity.onWifiReady(intent);
        } else if (action.equals("sdcardInsterdAtDeviceNotification")) {
            activity.onSdCardInserted(intent);
        } else if (action.equals("sdcardRemovedAtDeviceNotification")) {
            activity.onSdCardRemoved(intent);
        } else if (action.equals("hdmiInsertAtDeviceNotification")) {
            activity.onStatusRefresh(intent);
        } else if (action.equals("hdmiRemovedAtDeviceNotification")) {
            activity.onRecordingReady(intent);
        } else if (action.equals("sesstionOutNotification")) {
            activity.showDisconnectedDialog(intent);
        } else if (action.equals("recFileChangedNotification")) {
            activity.loadDeviceStatus(intent);
        }
    }
}
