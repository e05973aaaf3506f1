/*
 * Negative-button handler of the factory-reset prompt: it only dismisses the dialog, so no reset
 * request reaches the camera.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

class FactoryResetCancelListener implements DialogInterface.OnClickListener {
	final FactoryResetClickListener owner;

	FactoryResetCancelListener(FactoryResetClickListener owner) {
		this.owner = owner;
	}
			 		
    @Override
	public void onClick(DialogInterface dialog, int which) {
		 dialog.dismiss();
	  }
 	}
