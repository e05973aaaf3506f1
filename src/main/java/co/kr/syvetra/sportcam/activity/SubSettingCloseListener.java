/*
 * Click handler that finishes the sub-setting screen without sending any setting, unlike choosing
 * a list item.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class SubSettingCloseListener implements View.OnClickListener {
	final SubSettingActivity subSettingActivity;
	
    SubSettingCloseListener(final SubSettingActivity subSettingActivity) {
        super();
        this.subSettingActivity = subSettingActivity;
	}

    @Override
	public void onClick(View v) {
    	subSettingActivity.finish();
	}
}
