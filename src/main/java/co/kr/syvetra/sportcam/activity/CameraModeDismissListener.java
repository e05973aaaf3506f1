/*
 * Dialog button handler that closes the clicked dialog and does nothing else, whatever button
 * index it receives.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class CameraModeDismissListener implements DialogInterface.OnClickListener {
	final CameraModeSetting setting;

	CameraModeDismissListener(CameraModeSetting setting) {
		this.setting = setting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
        }
