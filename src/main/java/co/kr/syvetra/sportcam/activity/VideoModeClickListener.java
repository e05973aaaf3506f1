/*
 * Opens SubSettingActivity so the user can pick the video mode. It sends localized titles chosen
 * by the pref_key_setting_language flag, the setting key video_mode and the entries of the
 * VideoMode string array. It then starts the screen for a result with request code 0.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class VideoModeClickListener implements View.OnClickListener {
	final SettingActivity activity;

	VideoModeClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent subSettingIntent = new Intent(this.activity, SubSettingActivity.class);
		boolean kr = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false);
		// When the flag is true, the _kr string variants are used for both titles; otherwise the
		// plain ones are.
		if (kr) {
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting_kr));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting_sub_Video_Mode_kr));
		} else {
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting_sub_Video_Mode));
		}
		// The action-bar title is shared with the video-resolution screen; only the list title,
		// this key and the entries differ.
		subSettingIntent.putExtra(SubSettingActivity.extraKey, "video_mode");
		subSettingIntent.putExtra(SubSettingActivity.extraDataKey, this.activity.getResources().getStringArray(R.array.VideoMode));
		this.activity.startActivityForResult(subSettingIntent, 0);
	}
	    }
