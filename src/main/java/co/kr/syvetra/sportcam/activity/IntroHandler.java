package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handler for the intro screen. Message 0 fills the progress bar to 100.
 */
class IntroHandler extends Handler {
	final IntroActivity activity;
	
	IntroHandler(IntroActivity activity) {
		this.activity = activity;
		
	
		
		
	}
	@Override
    public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			activity.updateProgress(100);
			break;
		// Message 1 opens device sync and closes the intro, so Back does not return to the intro
		// screen.
		case 1:
			Intent intent = new Intent(activity, DeviceSyncActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
    }
}
