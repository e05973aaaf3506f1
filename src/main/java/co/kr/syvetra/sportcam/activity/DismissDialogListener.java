/*
 * Dialog button handler that only dismisses its dialog, whichever button index arrives in which.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final DeviceFileListActivity activity;
	
	DismissDialogListener(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
