/*
 * Negative-button handler of the wifi-name dialog; it dismisses the dialog without sending a new
 * network name.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class WifiNameCancelListener implements DialogInterface.OnClickListener {
	final WifiNameClickListener owner;

	WifiNameCancelListener(WifiNameClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
