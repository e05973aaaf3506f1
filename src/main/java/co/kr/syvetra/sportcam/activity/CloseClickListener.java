/*
 * Click listener that finishes the file list activity it was built with, closing that screen on
 * each click.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	
final FileListMemoryActivity activity;
	
	CloseClickListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
