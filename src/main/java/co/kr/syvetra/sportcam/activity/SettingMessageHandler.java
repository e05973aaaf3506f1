/*
 * Handler for SettingActivity. A message whose what is 0 carries camera settings in obj, which are
 * redrawn with displayCameraInfo; any other what goes to the base Handler.
 */
package co.kr.syvetra.sportcam.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class SettingMessageHandler extends Handler {
    final SettingActivity activity;

    SettingMessageHandler(SettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // obj must be a JSONObject or null, or the cast below throws.
            case 0: {

                // display changed camera info...
                activity.displayCameraInfo((JSONObject) msg.obj);

                break;
            } // end of case 0...
            default:
                super.handleMessage(msg);
                break;
        } // end of switch...
    } // end of handleMessage...
}
