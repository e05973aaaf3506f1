/*
 * Dialog button listener that just dismisses the dialog when its button is pressed.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class FileListPromptDismissListener implements DialogInterface.OnClickListener {
	final FileListMemoryActivity activity;

	FileListPromptDismissListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
