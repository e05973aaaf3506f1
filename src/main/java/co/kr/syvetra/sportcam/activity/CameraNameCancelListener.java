/*
 * Negative-button handler for the camera-name dialog: it dismisses the dialog, so no name change
 * is sent.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class CameraNameCancelListener implements DialogInterface.OnClickListener {
	final CameraNameClickListener owner;

	CameraNameCancelListener(CameraNameClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
