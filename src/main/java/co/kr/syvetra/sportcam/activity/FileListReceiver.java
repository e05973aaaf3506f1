/*
 * Routes device broadcasts, by action string, to the DeviceFileListActivity it was built for. The
 * two delete confirmations set requestPending, which releases DeleteDeviceFilesTask's wait for the
 * current file. The two file-list result actions close the loading dialog, as
 * DeviceFileListHandler also does. Actions not listed are ignored.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// device notifications for the file list page
class FileListReceiver extends BroadcastReceiver {
	
	final DeviceFileListActivity activity;
	
	FileListReceiver(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity; 
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String cmd = intent.getAction();
		// getAction must not be null here, since equals is called on it.
		if (cmd.equals("fileListNgNoCardNotification")) {
    		activity.onSdCardMissing(intent);	
        } else if (cmd.equals("fileListNgNoFileNotification")) {
        	activity.onSdCardEmpty(intent);
        } else if (cmd.equals("fileListPhotosCompleteNotification")) {
        	activity.requestPhotoList(intent);
        } else if (cmd.equals("fileListVideosCompleteNotification")) {
        	activity.requestVideoList(intent);
        }
        else if (cmd.equals("powerOffAtDeviceNotification")) {
        	activity.onCameraDisconnected(intent);
        } else if (cmd.equals("sdcardInsterdAtDeviceNotification")) {
        	activity.onPhotoListReady(intent);
        }
        else if (cmd.equals("sdcardRemovedAtDeviceNotification")) {
        	activity.onVideoListReady(intent);
        }
		else if(cmd.equals("deleteSelectedFileNotification"))
		{
			activity.requestPending = true;
		}
		else if(cmd.equals("deleteSelectedPhotoFileNotification"))
		{
			activity.requestPending = true;
		}
		else if(cmd.equals("getPhotoFileListResultNotification"))
		{	
			try { 
				// Whichever of this receiver and the handler runs second finds the dialog null, so
				// that exception is swallowed.
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			} catch (Exception e) { }
 		}		
		else if(cmd.equals("getVideoFileListResultNotification"))
		{
			try { 
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			} catch (Exception e) { }
 		}
	}
}
