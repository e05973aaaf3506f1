package co.kr.syvetra.sportcam.activity;

import android.view.View;

/**
 * Closes the main activity when clicked.
 */
class MainCloseClickListener implements View.OnClickListener {
	final CamyMainActivity mainActivity;
    
    MainCloseClickListener(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

    @Override
	public void onClick(View v) {
		// Only this activity finishes; the process and other activities go on.
		mainActivity.finish();
	}
}
