/*
 * Shows the camera's card status in a read-only list screen. It reads counts and remaining
 * capacity from the static SettingActivity.cameraJson and builds four localized lines from them.
 * It then starts SubSettingActivity for a result with selection turned off. Nothing happens until
 * that JSON has been loaded.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import co.kr.syvetra.sportcam.R;

class CameraStatusClickListener implements View.OnClickListener {
	final SettingActivity activity;

	CameraStatusClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Settings that never loaded have no status to show.
		if (SettingActivity.cameraJson == null)
			return;
		String[] listItem;
		boolean isKorean = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false);
		if(isKorean){
			// optString returns an empty string for an absent key, so a missing field gives a
			// label with nothing after the colon instead of an exception.
			listItem = new String[]{
					"저장된 비디오 파일 수 : " + SettingActivity.cameraJson.optString("video_num"),
					"녹화 가능한 시간 : " + SettingActivity.cameraJson.optString("video_remain"),
					"저장 된 사진 파일 수 : " + SettingActivity.cameraJson.optString("photo_num"),
					"촬영 가능한 사진 수 : " + SettingActivity.cameraJson.optString("photo_remain"),
				};
		}else{
			listItem = new String[]{
					"Video on card : " + SettingActivity.cameraJson.optString("video_num"),
					"Video time remaining : " + SettingActivity.cameraJson.optString("video_remain"),
					"Photos on card : " + SettingActivity.cameraJson.optString("photo_num"),
					"Photos remaining : " + SettingActivity.cameraJson.optString("photo_remain"),
				};
		}
		Intent subSettingIntent = new Intent(this.activity, SubSettingActivity.class);
		if(isKorean) {
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getString(R.string.Setting_title_Camera_Status_kr));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getString(R.string.Setting_title_Camera_Status_sub_SD_Card_Capacity_kr));
		}else{
			subSettingIntent.putExtra(SubSettingActivity.extraActionBarTitleKey, this.activity.getString(R.string.Setting_title_Camera_Status));
			subSettingIntent.putExtra(SubSettingActivity.extraTitleKey, this.activity.getString(R.string.Setting_title_Camera_Status_sub_SD_Card_Capacity));
		}
		// No setting key is passed here and selection is switched off, unlike the photo and video
		// screens, which pass a key such as photo_quality.
		subSettingIntent.putExtra(SubSettingActivity.extraKey, "");
		subSettingIntent.putExtra(SubSettingActivity.extraDataKey, listItem);
		subSettingIntent.putExtra(SubSettingActivity.extraCanSelectKey, false);
		// Request code 0 is the same one the photo and video setting screens use, so the results
		// cannot be told apart by code alone.
		this.activity.startActivityForResult(subSettingIntent, 0);
	}
	   }
