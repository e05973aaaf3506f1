package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

/**
 * Closes a dialog and, when built with runTask true, reloads the settings with a SettingLoadTask.
 */
class ResetTaskDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ResetTaskDialogListener(SettingActivity activity, boolean _withTask) {
		this.activity = activity;
		this.runTask = _withTask;
	}

	private final boolean runTask;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (this.runTask) {
			// A new task each click, since an AsyncTask instance may be executed only once.
			SettingLoadTask lt = new SettingLoadTask(activity, activity);
			lt.execute(0);
		}
	}
}
