/*
 * Dialog button handler that dismisses the clicked dialog and does nothing else, whichever button
 * was pressed.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final CamyMainActivity mainActivity;
    
    DialogDismissListener(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
