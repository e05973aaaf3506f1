package co.kr.syvetra.sportcam.device;

import android.content.DialogInterface;

/**
 * Ok button of the setting mode notice; only closes the dialog.
 */
class DialogOkListener implements DialogInterface.OnClickListener {
	final RemoteController controller;

	DialogOkListener(RemoteController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog closes; the controller is not touched.
		dialog.dismiss();
	}
}
