/*
 * Dispatches clicks on the main screen's buttons by view id. The record button sends a capture
 * command for the current recordingMode and arms a delayed timeoutMessage. The paused flag ignores
 * further presses until MainHandler or DeviceNotificationReceiver re-arms it. Preview on and off
 * toggle ready and resumed, start or cancel the preview message loop, and save the choice in
 * pref_key_will_show_preview. The smartphone button asks for confirmation before
 * FileListConfirmListener turns the camera's Wi-Fi off.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.device.RemoteController;

class MainButtonClickListener implements View.OnClickListener {
	final CamyMainActivity mainActivity;
	
    MainButtonClickListener(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_button_recording:
		    // paused acts as a ready-to-record guard; the button stays disabled until timeoutMessage
		    // or a device notification re-enables it.
		    if (mainActivity.paused) {
		        mainActivity.paused = false;
		        v.setEnabled(false);
		        // 녹화모드 실행
		        switch (mainActivity.recordingMode) {
		        // timeoutMessage re-enables the button as a fallback if no start notification
		        // arrives; modes 2 and 3 wait 3 s.
		        case 2:
		        	RemoteController.getInstance().handleCameraCapture(2, mainActivity);
		            mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.timeoutMessage, 3000);
		            break;
		        case 3:
		        	RemoteController.getInstance().handleCameraCapture(3, mainActivity);
		            mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.timeoutMessage, 3000);
		            break;
		        case 1:
		            // Recording mode
		        	RemoteController.getInstance().handleCameraCapture(1, mainActivity);
		            // Recording and time-lapse wait 10 s for the device's start notification
		            // before the fallback re-enables the button.
		            mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.timeoutMessage, 10000);
		            break;
		        case 4:
		            // Time laps mode
		        	RemoteController.getInstance().handleCameraCapture(4, mainActivity);
		            mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.timeoutMessage, 10000);
		            break;
		        // An unknown mode sends no command but still re-arms the button after 5 s.
		        default:
		            mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.timeoutMessage, 5000);
		        }
		    }
			break;
		case R.id.imageViewPreview:
		    mainActivity.startActivity(new Intent(mainActivity, RecordingActivity.class));
			break;
		case R.id.main_button_camera:
		    mainActivity.startActivity(new Intent(mainActivity, DeviceFileListActivity.class));
			break;
		case R.id.main_button_smartphone:
			{
				String title, msg, yes, no;

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mainActivity.getApplicationContext());
				// When true, this preference selects Korean text; otherwise the text is English,
				// which is also the default when the preference is unset.
				if(pref.getBoolean("pref_key_setting_language", false)) {
					title = "알림";
					msg = "인터넷 접속을 위해 스포츠캠의 Wi-fi기능을 끕니다.\n계속 하시겠습니까?";
					yes = "예";
					no = "아니오";
				}
				else {
					title = "Notice";
					msg = "For connect internet, Turn off Wi-fi\nContinue?";
					yes = "Yes";
					no = "No";
				}
		        // Yes hands off to FileListConfirmListener, and No only closes the dialog.
		        AlertDialog.Builder alert = new AlertDialog.Builder(mainActivity);
		        alert.setTitle(title)
		            .setMessage(msg)
		            .setPositiveButton(yes, new FileListConfirmListener(this))
		            .setNegativeButton(no, new DismissClickListener(this)).create().show();
			}
			break;
		case R.id.main_button_setting:
		    mainActivity.startActivity(new Intent(mainActivity, CameraModeSetting.class));
			break;
		// Stops the preview loop: removing msgPreviewStart stops new fetches, removing
		// msgPreviewFrame drops a frame already queued, and resumed=false stops PreviewImageLoader
		// from scheduling another.
		case R.id.main_button_preview_off:
			v.setEnabled(false);
			// With ready false, MainHandler drops any frame that arrives after this point.
			mainActivity.ready = false;
			mainActivity.findViewById(R.id.main_button_preview_on).setEnabled(true);
			mainActivity.findViewById(R.id.imageViewOnOutGlow).setVisibility(View.INVISIBLE);
			mainActivity.findViewById(R.id.imageViewOffOutGlow).setVisibility(View.VISIBLE);
			mainActivity.resumed = false;
			mainActivity.uiHandler.removeMessages(CamyMainActivity.msgPreviewStart);
			mainActivity.uiHandler.removeMessages(CamyMainActivity.msgPreviewFrame);
			// The off image replaces the last frame and is shown centred without scaling up.
			mainActivity.previewView.setImageResource(R.drawable.camera_off_img);
			mainActivity.previewView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			SharedPreferences.Editor edit = pref.edit();
			// The choice is saved so it persists; commit writes synchronously before returning.
			edit.putBoolean("pref_key_will_show_preview", false);
			edit.commit();
			break;
		case R.id.main_button_preview_on:
			// The two preview buttons enable each other, so only the opposite action can be
			// clicked.
			v.setEnabled(false);
			mainActivity.ready = true;
			mainActivity.findViewById(R.id.main_button_preview_off).setEnabled(true);
			mainActivity.findViewById(R.id.imageViewOnOutGlow).setVisibility(View.VISIBLE);
			mainActivity.findViewById(R.id.imageViewOffOutGlow).setVisibility(View.INVISIBLE);
			mainActivity.resumed = true;
			// The first fetch starts after 2 s. After that, PreviewImageLoader reschedules one
			// every 50 ms while resumed stays true.
			mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.msgPreviewStart, 2 * 1000);
			// pref and edit are the variables declared in the preview-off case. A switch body is
			// one scope, so here they are only reassigned.
			pref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
			edit = pref.edit();
			edit.putBoolean("pref_key_will_show_preview", true);
			edit.commit();
			break;
		}
	}
}
