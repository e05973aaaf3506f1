/*
 * Negative-button handler for the smartphone confirmation dialog: it only closes the dialog, so
 * camera Wi-Fi stays on and no file list opens.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final MainButtonClickListener listener;
	
    DismissClickListener(final MainButtonClickListener listener) {
        super();
        this.listener = listener;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
