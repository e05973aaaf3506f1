/*
 * Turns camera broadcasts, matched by their action string, into updates on the CamyMainActivity it
 * holds. The five record and time-lapse start/stop actions re-arm the record button by setting
 * paused, enabling the button and cancelling the timeoutMessage fallback. The start actions also
 * store pref_key_recording_mode and refresh the mode icon. getSettingNotification parses the
 * device's reported state so a recording already in progress is shown on arrival. Every other
 * matched action is passed to a single CamyMainActivity method.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

class DeviceNotificationReceiver extends BroadcastReceiver {
	final CamyMainActivity mainActivity;

	DeviceNotificationReceiver(final CamyMainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each branch compares the action exactly, and an action that matches no branch does
		// nothing.
		String action = intent.getAction();
		if (action.equals("getDeviceStatusNotification")) {
			mainActivity.updateStorageAndBattery(intent);
		} else if (action.equals("recordStartStatusNotification")) {
			// 녹화 중입니다. 팝업창을 처리..
			mainActivity.onRecordStarted(intent);
			// A confirmed start re-enables the button early and cancels the timeoutMessage fallback.
			mainActivity.paused = true;
			mainActivity.findViewById(R.id.main_button_recording).setEnabled(true);
			mainActivity.uiHandler.removeMessages(CamyMainActivity.timeoutMessage);
			
			SharedPreferences detailPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			SharedPreferences.Editor edit = detailPref.edit();
			// 1 is the mode value this code stores for recording. getSettingNotification stores
			// the same value when it finds a running recording.
			edit.putInt("pref_key_recording_mode", 1);
			edit.commit();
			mainActivity.applyRecordingModeIcon();
			
	    	// Only the recording-start branch runs DeviceConfigTask; the time-lapse start does
	    	// not.
	    	new DeviceConfigTask(mainActivity, mainActivity).execute(0);
		} else if (action.equals("recordStopStatusNotification")) {
			// 팝업창을 처리..
			mainActivity.onRecordStopped(intent);
			mainActivity.paused = true;
			mainActivity.findViewById(R.id.main_button_recording).setEnabled(true);
			mainActivity.uiHandler.removeMessages(CamyMainActivity.timeoutMessage);
		} else if (action.equals("startTakePhotoTimeLapsModeNotification")) {
			// 타임랩스 모드 시작됨.
			mainActivity.onRecordStarted(intent);
			mainActivity.paused = true;
			mainActivity.findViewById(R.id.main_button_recording).setEnabled(true);
			mainActivity.uiHandler.removeMessages(CamyMainActivity.timeoutMessage);
			
			SharedPreferences detailPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			SharedPreferences.Editor edit = detailPref.edit();
			// 4 is the time-lapse value, matching case 4 of the record button's mode switch.
			edit.putInt("pref_key_recording_mode", 4);
			edit.commit();
			mainActivity.applyRecordingModeIcon();
		} else if (action.equals("stopTakePhotoTimeLapsModeNotification")) {
			// 타임랩스 모드 종료됨.
			mainActivity.onRecordStopped(intent);
			mainActivity.paused = true;
			mainActivity.findViewById(R.id.main_button_recording).setEnabled(true);
			mainActivity.uiHandler.removeMessages(CamyMainActivity.timeoutMessage);
		} else if (action.equals("timelapsStopByDeviceNotification")) {
			// 타임랩스 모드 종료됨.
			mainActivity.onRecordStopped(intent);
			mainActivity.paused = true;
			mainActivity.findViewById(R.id.main_button_recording).setEnabled(true);
			mainActivity.uiHandler.removeMessages(CamyMainActivity.timeoutMessage);
		} else if (action.equals("wifiStrengthChangeNotification")) {
			// WIFI 신호 강도 변경됨. 아이콘 변경.
			if ( intent != null ) {
				// The strength is clamped to 0 to 4 before it becomes the icon level. For example,
				// 7 shows level 4, -1 shows level 0, and a missing extra shows 0.
				int strength = intent.getIntExtra("returnValue", 0);
				if ( strength > 4 ) strength = 4;
				if ( strength < 0 ) strength = 0;
				mainActivity.wifiIcon.setImageLevel( strength );
			}
		} else if (action.equals("batteryLevelChangeNotification")) {
			// Battery 레벨 변경
			mainActivity.updateBatteryLevel(intent);
		} else if (action.equals("getSettingNotification")) {
			// 장비 세팅값 변경
			String param = intent.getStringExtra("param");
			// This is set only when the parsed state shows a running recording or time-lapse, and
			// only then is onRecordStarted called.
			boolean recording = false;
			if ( param != null ) {
				// The first character is dropped before parsing. The rest is either three
				// space-separated numbers (hours, minutes, seconds) or one number.
				param = param.substring(1);
				// A remainder of one character or less is not parsed at all.
				if(param != null && param.length() > 1) {
					String[] params = param.split(" ");
					if(params.length > 2) {
						// 상태 세팅 때문에.
						long elapsedTime = Integer.parseInt(params[0])*3600 + Integer.parseInt(params[1])*60 + Integer.parseInt(params[2]);
						SportsCamApplication.elapsedSeconds = elapsedTime;
						// The elapsed time is stored even when it is zero. Only a positive value
						// switches the mode to recording.
						if(SportsCamApplication.elapsedSeconds > 0) {
							// 녹화 중...
							RemoteController.getInstance().deviceMode = "recordingMode";
							SharedPreferences detailPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
							SharedPreferences.Editor edit = detailPref.edit();
							edit.putInt("pref_key_recording_mode", 1);
							edit.commit();
							mainActivity.applyRecordingModeIcon();
							recording = true;
						}
					} else {
						try {
							// A single positive number means time-lapse is running. A value that
							// is not a number is swallowed by the catch and leaves the state as it
							// was.
							if(Integer.parseInt(param) > 0) {
								// 타임랩스 모드 중...
								RemoteController.getInstance().deviceMode = "timelapsPhotoMode";
								
								SharedPreferences detailPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
								SharedPreferences.Editor edit = detailPref.edit();
								edit.putInt("pref_key_recording_mode", 4);
								edit.commit();
								mainActivity.applyRecordingModeIcon();
								recording = true;
							}
						}
						catch(Exception e) {
						}
					}
					if(recording) {
						// 녹화중 ui 등 셋팅.
						mainActivity.onRecordStarted(intent);
					}
				}
			}
		} else if (action.equals("powerOffAtDeviceNotification")) {
			// A power-off at the camera is handled as a lost connection.
			mainActivity.onConnectionLost(intent);
		} else if (action.equals("usbRemovableDistAtDeviceNotification")) {
			mainActivity.showSdRemovableDialog(intent);
		} else if (action.equals("usbInsertedAtDeviceNotification")) {
			mainActivity.enableRecordButton(intent);
		} else if (action.equals("usbRemovedAtDeviceNotification")) {
			mainActivity.enableRecordButtonOnUsbInsert(intent);
		} else if (action.equals("sdcardInsterdAtDeviceNotification")) {
			// 장비의 SDCard가 삽입될 때 발생하는 브로드캐스트이다.
			mainActivity.onSdCardInserted(intent);
		} else if (action.equals("sdcardRemovedAtDeviceNotification")) {
			// 장비의 SDCard가 제거될 때 발생하는 브로드캐스트이다.
			mainActivity.onSdCardRemoved(intent);
		} else if (action.equals("hdmiInsertAtDeviceNotification")) {
			// 카메라의 HDMI가 삽입될 때 발생하는 브로스캐스트이다.
			mainActivity.onDisconnectNotice(intent);
		} else if (action.equals("hdmiRemovedAtDeviceNotification")) {
			// 카메라의 HDMI 선이 제거될 때 발생하는 브로드캐스트이다.
			mainActivity.enableRecordButtonOnWifi(intent);
		} else if (action.equals("sesstionOutNotification")) {
			// 캠 접속 세션이 만료되었습니다.
			// 팝업창으로 처리
			mainActivity.showDisconnectedDialog(intent);
		} else if (action.equals("recFileChangedNotification")) {
			mainActivity.onPowerOff(intent);
		}
	}
}
