/*
 * Turns connection broadcasts into DeviceSyncActivity UI calls. Only a
 * changeInConnectionStatusNotification whose statusKey extra is true calls showConnected. That
 * action with false, and the no-connection, session-refusal and camera-severed actions, call
 * showConnectFail. Any other action is ignored.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceSyncStatusReceiver extends BroadcastReceiver {
    final DeviceSyncActivity activity;

    DeviceSyncStatusReceiver(DeviceSyncActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {

        // Broadcasts are ignored while connectState is STATE_SUCCESS, so late status messages
        // cannot override that state.
        if (activity.connectState != DeviceSyncActivity.STATE_SUCCESS) {
            String action = intent.getAction();
            if (action.equals("noConnectionStatusNotification"))
                activity.showConnectFail();
            else if (action.equals("changeInConnectionStatusNotification")) {
                // A missing statusKey extra reads as false, so a status change without it is
                // treated as a failure.
                if (intent.getBooleanExtra("statusKey", false))
                    activity.showConnected();
                else
                    activity.showConnectFail();
            } else if (action.equals("startSessionRefusalNotification"))
                activity.showConnectFail();
            else if (action.equals("cameraSeveredConnectionNotification"))
                activity.showConnectFail();
        }
    }
}
