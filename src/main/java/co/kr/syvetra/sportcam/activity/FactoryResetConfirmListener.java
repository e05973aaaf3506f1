/*
 * Confirm handler of the factory-reset prompt: it sends the reset request through the
 * RemoteController singleton, then dismisses the dialog.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

import co.kr.syvetra.sportcam.device.RemoteController;

class FactoryResetConfirmListener implements DialogInterface.OnClickListener {
	final FactoryResetClickListener owner;

	FactoryResetConfirmListener(FactoryResetClickListener owner) {
		this.owner = owner;
	}
			 		
    @Override
	public void onClick(DialogInterface dialog, int which) {
		 RemoteController.getInstance().factoryReset();
		 dialog.dismiss();
	  }
 	}
