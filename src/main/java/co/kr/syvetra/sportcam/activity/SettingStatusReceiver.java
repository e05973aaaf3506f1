/*
 * Passes two broadcast actions to the SettingActivity it was built with, handing the whole intent
 * to the matching show method. Any other action is ignored.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the camera's answers to delete-all and factory reset on the settings screen.
 */
class SettingStatusReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    SettingStatusReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("deleteAllFileNotification")) {
            activity.showDeleteAllResult(intent);
        } else if (action.equals("factoryResetNotification")) {
            activity.showFactoryResetResult(intent);
        }
    }
}
