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

    DeviceSyncHandler(DeviceSyncActivity devicesyncactivity) {
        activity = devicesyncactivity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
            	super.handleMessage(paramMessage);
            	break;
            case 0:
                // what 0 starts the remote controller service.
                activity.startService(new Intent(activity,
                        RemoteController.class));
                break;
            case 1:
                // what 1 means the connection succeeded. The state is set to 3, the receiver is
                // unregistered and the main screen is opened. The unregister call is wrapped in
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
            // what 2 reports a failure. what 3 disconnects first and then reports the failure.
            case 2:
                activity.showConnectFail();
                break;
            case 3:
            	RemoteController.getInstance().stop();
            	activity.showConnectFail();
            	break;
        }
    }
}
