package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceSyncStatusReceiver extends BroadcastReceiver {
    final DeviceSyncActivity activity;

    DeviceSyncStatusReceiver(DeviceSyncActivity devicesyncactivity) {
        activity = devicesyncactivity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {

        // Broadcasts are ignored while connectState is 2, so late status messages cannot override
        // that state.
        if (activity.connectState != 2) {
            String str = paramIntent.getAction();
            if (str.equals("noConnectionStatusNotification"))
                activity.showConnectFail();
            else if (str.equals("changeInConnectionStatusNotification")) {
                boolean bool = paramIntent.getBooleanExtra("statusKey", false);
                if (bool)
                    activity.showConnected();
                else
                    activity.showConnectFail();
            } else if (str.equals("startSessionRefusalNotification"))
                activity.showConnectFail();
            else if (str.equals("cameraSeveredConnectionNotification"))
                activity.showConnectFail();
        }
    }
}
