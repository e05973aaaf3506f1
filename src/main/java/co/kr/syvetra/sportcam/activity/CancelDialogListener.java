/*
 * Dialog button handler that dismisses the dialog it is attached to, whichever button index
 * arrives in which, and does nothing else.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final DeviceFileListActivity activity;
	
	CancelDialogListener(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
