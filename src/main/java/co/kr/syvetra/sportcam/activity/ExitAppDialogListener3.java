package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

/**
 * ExitAppDialog listener.
 */

class ExitAppDialogListener3 implements DialogInterface.OnClickListener {
	
	final DeviceFileListActivity activity;
	
	ExitAppDialogListener3(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}

}
