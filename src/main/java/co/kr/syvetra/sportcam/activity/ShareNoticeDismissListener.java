/*
 * Closes the notice that YouTube upload takes only videos; it holds the button listener that
 * created it.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class ShareNoticeDismissListener implements DialogInterface.OnClickListener {
	final FileListButtonListener buttonListener;
	
	ShareNoticeDismissListener(FileListButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
