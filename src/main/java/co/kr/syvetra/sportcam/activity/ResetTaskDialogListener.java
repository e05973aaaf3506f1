/*
 * Dialog button handler that dismisses the dialog. When it was built with runTask true, it also
 * starts a new SettingLoadTask on the activity with argument 0.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class ResetTaskDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ResetTaskDialogListener(SettingActivity activity, boolean runTask) {
		this.activity = activity;
		this.runTask = runTask;
	}

	private final boolean runTask;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.runTask) {
			new SettingLoadTask(activity, activity).execute(0);
		}
	}
}
