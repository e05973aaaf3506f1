/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is not used
 * when it runs.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingDismissListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
