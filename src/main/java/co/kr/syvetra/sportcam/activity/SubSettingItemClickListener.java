/*
 * Item click handler for the sub-setting list. When canSelect is true, it sends the chosen row to
 * the camera as the new value for the activity's key, then closes the screen.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;
import android.widget.AdapterView;

import co.kr.syvetra.sportcam.device.RemoteController;

class SubSettingItemClickListener implements AdapterView.OnItemClickListener {
	final SubSettingActivity subSettingActivity;
	
    SubSettingItemClickListener(final SubSettingActivity subSettingActivity) {
        super();
        this.subSettingActivity = subSettingActivity;
	}

    @Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
    	if(subSettingActivity.canSelect) {
    		// 선택한 항목에 대한 카메라 설정값 설정.
    		RemoteController.getInstance().changeSetting(subSettingActivity.key, "s" + position);
    		subSettingActivity.finish();
    	}
	}
}
