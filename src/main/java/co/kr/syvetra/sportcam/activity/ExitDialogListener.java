/*
 * Dialog button handler that closes the dialog and then ends the whole process with
 * System.exit(0), not just one activity.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final CamyMainActivity mainActivity;

    ExitDialogListener(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}
}
