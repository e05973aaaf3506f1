package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for the intro screen. msgStart fills the progress bar to 100.
 */
class IntroHandler extends Handler {
	final IntroActivity activity;
	
	IntroHandler(IntroActivity activity) {
		this.activity = activity;
		
	
		
		
	}
	@Override
    public void handleMessage(Message msg) {

		switch (msg.what) {
		case IntroActivity.msgStart:
			activity.updateProgress(100);
			break;
		// msgNext opens device sync and closes the intro, so Back does not return to the intro
		// screen.
		case IntroActivity.msgNext:
			Intent intent = new Intent(activity, DeviceSyncActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
    }
}
