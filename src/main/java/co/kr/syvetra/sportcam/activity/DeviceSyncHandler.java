package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import co.kr.syvetra.sportcam.device.RemoteController;

/**
 * Runs the steps of the connection flow on the main thread, chosen by the message's what code.
 */
class DeviceSyncHandler extends Handler {
    final DeviceSyncActivity activity;

    DeviceSyncHandler(DeviceSyncActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
            	super.handleMessage(msg);
            	break;
            case DeviceSyncActivity.MSG_WAIT_TIMEOUT:
                // MSG_WAIT_TIMEOUT starts the remote controller service.
                activity.startService(new Intent(activity,
                        RemoteController.class));
                break;
            case DeviceSyncActivity.MSG_CONNECTED:
                // MSG_CONNECTED means the connection succeeded. The state is set to 3, the receiver
                // is unregistered and the main screen is opened. The unregister call is wrapped in
                // try/catch because it throws if the receiver was already removed.
                RemoteController.getInstance().setState(3);
                activity.animate(false);
    			try
    			{
    				activity.broadcastManager.unregisterReceiver(activity.receiver);
    			}
    			catch(Exception e)
    			{
    				
    			}
                activity.startActivity(new Intent(activity,
                        CamyMainActivity.class));
                activity.finish();
                break;
            // MSG_FAIL_TIMEOUT reports a failure. MSG_RETRY disconnects first and then reports the
            // failure.
            case DeviceSyncActivity.MSG_FAIL_TIMEOUT:
                activity.showConnectFail();
                break;
            case DeviceSyncActivity.MSG_RETRY:
            	RemoteController.getInstance().stop();
            	activity.showConnectFail();
            	break;
        }
    }
}
