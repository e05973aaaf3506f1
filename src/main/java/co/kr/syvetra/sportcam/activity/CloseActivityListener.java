/*
 * View click handler that calls finish on the DeviceFileListActivity passed in, so any click
 * closes that screen.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	
	final DeviceFileListActivity activity;
	
	CloseActivityListener(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
