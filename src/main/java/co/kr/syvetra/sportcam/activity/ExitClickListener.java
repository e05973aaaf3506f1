/*
 * Finishes the settings activity, then asks RemoteController to start the encoder; finish()
 * returns at once, so that call still runs.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

import co.kr.syvetra.sportcam.device.RemoteController;

class ExitClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ExitClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
		RemoteController.getInstance().startEncoder();
	}
    }
