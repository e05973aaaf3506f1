/*
 * Dialog button handler that dismisses the dialog and then ends the whole process through
 * System.exit(0), for any button pressed.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

/**
 * ExitAppDialog listener.
 */

class DeviceFileListDisconnectListener implements DialogInterface.OnClickListener {
	
	final DeviceFileListActivity activity;
	
	DeviceFileListDisconnectListener(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}

}
