/*
 * Negative-button handler of the wifi-password dialog; it dismisses the dialog and sends nothing
 * to the camera.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class WifiPasswordCancelListener implements DialogInterface.OnClickListener {
	final WifiPasswordClickListener owner;

	WifiPasswordCancelListener(WifiPasswordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
