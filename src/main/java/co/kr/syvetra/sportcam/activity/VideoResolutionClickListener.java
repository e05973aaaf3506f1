/*
 * Opens SubSettingActivity so the user can pick the video resolution. It passes localized titles,
 * the setting key video_resolution and the VideoResolution string array, and starts the screen for
 * a result with request code 0. It shares the Video Setting action-bar title with the video-mode
 * screen; only the list title, key and entries differ.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class VideoResolutionClickListener implements View.OnClickListener {
	final SettingActivity activity;

	VideoResolutionClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent subSettingIntent = new Intent(this.activity, SubSettingActivity.class);
		// The flag defaults to false, so English titles are shown until the preference has been
		// set.
		boolean kr = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false);
		if (kr) {
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting_kr));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting_sub_Video_Resolution_kr));
		} else {
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getApplicationContext().getString(R.string.Setting_title_Video_Setting_sub_Video_Resolution));
		}
		subSettingIntent.putExtra(SubSettingActivity.extraKey, "video_resolution");
		// The entries are read from resources on every tap, so they follow the current resource
		// configuration.
		subSettingIntent.putExtra(SubSettingActivity.extraDataKey, this.activity.getResources().getStringArray(R.array.VideoResolution));
		this.activity.startActivityForResult(subSettingIntent, 0);
	}
	    }
