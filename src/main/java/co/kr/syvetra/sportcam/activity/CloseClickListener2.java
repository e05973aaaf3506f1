package co.kr.syvetra.sportcam.activity;

import android.view.View;

/**
 * Closes the main activity when clicked.
 */
class CloseClickListener2 implements View.OnClickListener {
	final CamyMainActivity mainActivity;
    
    CloseClickListener2(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

    @Override
	public void onClick(View v) {
		mainActivity.finish();
	}
}
