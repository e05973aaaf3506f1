/*
 * Opens SubSettingActivity so the user can choose the photo resolution. It passes localized
 * action-bar and list titles, the setting key photo_quality and the choices from the PhotoQulity
 * string array. It then starts the screen for a result with request code 0.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class PhotoQualityClickListener implements View.OnClickListener {
	final SettingActivity activity;

	PhotoQualityClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent subSettingIntent = new Intent(this.activity, SubSettingActivity.class);
		// The language flag is read on every tap, so a change to the preference takes effect
		// without rebuilding this listener.
		boolean kr = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false);
		if(kr){
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting_kr));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting_sub_Photo_Resolution_kr));
		}else{
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Photo_Setting_sub_Photo_Resolution));
		}
		subSettingIntent.putExtra(SubSettingActivity.extraKey, "photo_quality");
		// Unlike the status screen, no extraCanSelectKey is put here, so the list gets whatever
		// default SubSettingActivity applies.
		subSettingIntent.putExtra(SubSettingActivity.extraDataKey, this.activity.getResources().getStringArray(R.array.PhotoQulity));
		this.activity.startActivityForResult(subSettingIntent, 0);
	}
	    }
