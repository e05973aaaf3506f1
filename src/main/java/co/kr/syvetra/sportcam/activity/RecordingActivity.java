/*
 * Runs the camera recording screen: it shows a live preview from the camera's MJPEG address, sends
 * capture commands for the chosen recording mode, and updates icons and indicators from camera
 * status broadcasts. onCreate builds the broadcast filter and the views once. onResume then
 * rebuilds the layout for the stored language, schedules the preview start, matches the stored
 * mode to RemoteController.deviceMode, registers the status receiver and starts a ConfigLoadTask.
 * onPause undoes that work in reverse: it cancels pending handler messages, unregisters the
 * receiver and stops the timers. The handler, receiver and listener objects are all given this
 * activity, so they share its fields.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

import org.json.JSONObject;

/**
 * Handles clicks for the preview, record and setting buttons itself. The preview image and the
 * back button get their own listener objects instead.
 */
public class RecordingActivity extends Activity implements View.OnClickListener {

	/**
	 * Cleared in onPause and when preview is switched off, and set in onResume and when it is
	 * switched back on. Helper objects holding this activity can read it.
	 */
	boolean active = true;
	boolean previewOn = true;
	/**
	 * Set only by onRecordStarted and onRecordStopped when the camera reports returnValue 0.
	 * applyLoopSetting restarts the indicator animation only while it is true.
	 */
	boolean recordingActive;
	
	Timer streamTimer;
	Timer blinkTimer;
	
	/**
	 * Codes for messageHandler, all distinct from 1001 to 1007. onPause removes msgPreviewStart,
	 * msgPreviewFrame, msgInfoHide and timeoutMessage, and leaves the other three queued.
	 */
	static final int msgPreviewFrame = 1001;
	static final int msgPreviewStart = 1002;
	static final int msgInfoHide = 1003;
	static final int msgDeviceStatus = 1004;
	static final int msgElapsedTick = 1005;
	static final int timeoutMessage = 1006;
	static final int msgConfigLoaded = 1007;
	
	Button recordButton;
	Button previewButton;
	Button settingButton;
	Button backButton;
	
	TextView recordingText;
	TextView loopText;
	
	TextView recordingFileNameText;
	TextView timeAndPathText;
	
	ImageView previewView;
	ImageView recIndicator;
	ImageView loopIndicator;
	
	ImageView sdCardIcon;
	ImageView wifiIcon;
	ImageView batteryIcon;
	
	/**
	 * Handler messages cover preview fetches and frames, hiding the file info, and the capture
	 * timeout. onPause removes the pending ones so none fire after the activity leaves the
	 * foreground.
	 */
	Handler messageHandler = new RecordingHandler(this);
	
	/**
	 * Blocks repeated record presses. onClick clears it before sending a capture, and onPause and
	 * onResume set it back to true.
	 */
	boolean canRecord = true;
	
	/**
	 * Values 1 to 4 choose the record button drawable and the argument to handleCameraCapture. Any
	 * other value gets the case 1 drawable, but onClick sends no capture for it.
	 */
	int recordingMode;
	/**
	 * A value of 0 selects the loop indicator drawable, and any other value selects the plain one.
	 * applyLoopSetting overwrites it from the "loop_recording" setting.
	 */
	int loopMode=1;
	
	/**
	 * Built once when the activity object is created, so it keeps the cameraHost value from that
	 * moment.
	 */
	String previewUrl = "http://" + RemoteController.cameraHost + ":8235/mjpeg/amba.jpg";
	
	LocalBroadcastManager broadcastManager;
	BroadcastReceiver statusReceiver = new RecordingNotificationReceiver(this);
	
	IntentFilter statusFilter;

	/**
	 * Must run after every setContentView, because onResume swaps the layout and the old view
	 * fields would point at views no longer shown. The file name and time texts start hidden.
	 */
	private void initRecordingViews() {
		recIndicator = (ImageView) findViewById(R.id.imageview_rec);
		loopIndicator = (ImageView) findViewById(R.id.imageview_loop);
		
		recordingText = (TextView) findViewById(R.id.textview_recording);
		loopText = (TextView) findViewById(R.id.textview_loop);
		
		previewView = (ImageView) findViewById(R.id.imageViewPreview);
		recordingFileNameText = (TextView) findViewById(R.id.textview_recording_filename);
		timeAndPathText = (TextView) findViewById(R.id.textview_recording_time_paht);
		
		recordingFileNameText.setVisibility(View.INVISIBLE);
		timeAndPathText.setVisibility(View.INVISIBLE);
		
		previewButton = (Button) findViewById(R.id.button_recording_preview);
		recordButton = (Button) findViewById(R.id.button_recording_recording);
		settingButton = (Button) findViewById(R.id.button_recording_setting);
		
		previewView.setOnClickListener(new FileInfoToggleListener(this));
		previewButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}

	/**
	 * Looks up the status icons used by updateDeviceStatus and the SD card callbacks, shows the
	 * right-hand icon area, and wires the back button.
	 */
	private void initTitleViews() {
		backButton = (Button) findViewById(R.id.button_back);
		ImageView logo = (ImageView) findViewById(R.id.imageview_title);
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right_layout);
		
		sdCardIcon = (ImageView) findViewById(R.id.sdcard_check);
		wifiIcon = (ImageView) findViewById(R.id.wifi_check);
		batteryIcon = (ImageView) findViewById(R.id.battery_check);
		
		logo.setBackgroundResource(R.drawable.camy_logo);
		rightLayout.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new RecordingFinishListener(this));
	}
	
	/**
	 * Each call creates and starts a new CameraImageDownloader for previewUrl. A malformed URL is
	 * only printed, so no preview starts.
	 */
	final void startPreviewStream() {
		try {
			URL url = new URL(previewUrl);
			CameraImageDownloader imageDownloader = new CameraImageDownloader(this,url);
			imageDownloader.start();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any exception from cancelling is ignored, including a null streamTimer, so repeated calls do
	 * no harm.
	 */
	private void stopPreviewStream() {
		try {
			streamTimer.cancel();
			streamTimer = null;
		} catch (Exception e) {}
	}
	
	/**
	 * The null check makes this idempotent, so only one RecordingTickTask ever runs. It fires at
	 * once and then every 1000 ms on the Timer's own thread.
	 */
	private void startBlinkTimer() {
		if(blinkTimer==null) {
			blinkTimer = new Timer();
			blinkTimer.schedule(new RecordingTickTask(this), 0, 1000);
		}
	}
	
	/**
	 * Clearing the field lets a later startBlinkTimer create a new Timer, since a cancelled Timer
	 * cannot be scheduled again.
	 */
	private void stopBlinkTimer() {
		if(blinkTimer!=null) {
			blinkTimer.cancel();
			blinkTimer = null;
		}
	}
	
	/**
	 * Rereads the mode from preferences into recordingMode before picking a drawable, so later
	 * record presses use the stored value. For example, a stored 7 shows the video drawable, and
	 * pressing record then only schedules the 5000 ms timeout.
	 */
	final void applyRecordingModeIcon() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isKor = prefs.getBoolean("pref_key_setting_language", false);

		recordingMode = prefs.getInt("pref_key_recording_mode", 1);
		
		// default is placed before case 1 so that every unknown value falls through to the video
		// drawable.
		switch(recordingMode) {
			default:
			case 1:
				if (isKor)
					recordButton.setBackgroundResource(R.drawable.select_button_recording_kr);
				else
					recordButton.setBackgroundResource(R.drawable.select_button_recording);
				break;
			case 2:
				if (isKor)
					recordButton.setBackgroundResource(R.drawable.select_button_photo_kr);
				else
					recordButton.setBackgroundResource(R.drawable.select_button_photo);
				break;
			case 3:
				if (isKor)
					recordButton.setBackgroundResource(R.drawable.select_button_burstshot_kr);
				else
					recordButton.setBackgroundResource(R.drawable.select_button_burstshot);
				break;
			case 4:
				if (isKor)
					recordButton.setBackgroundResource(R.drawable.select_button_photo_timelaps_kr);
				else
					recordButton.setBackgroundResource(R.drawable.select_button_photo_timelaps);
				break;
		}
	}
	
	/**
	 * A null intent resets the icons to the no-card image and battery level 0; onCreate does this
	 * before any status arrives. A nonzero SD extra shows sd_card_00. Missing extras count as 0.
	 */
	final void updateDeviceStatus(Intent intent) {
		if(intent==null) {
			sdCardIcon.setImageResource(R.drawable.sd_card_01);
			batteryIcon.setImageLevel(0);
		}
		else {
			int battery = intent.getIntExtra("deviceStatusBattery", 0);
			boolean isSdCard = intent.getIntExtra("deviceStatusSdCard", 0)==0 ? false : true;
			
	        if(isSdCard)
	        	sdCardIcon.setImageResource(R.drawable.sd_card_00);
	        else
	        	sdCardIcon.setImageResource(R.drawable.sd_card_01);
			
	        batteryIcon.setImageLevel(battery);
		}
	}
	
	/**
	 * Only a returnValue of 0 counts as success; a missing extra reads as -1 and is ignored.
	 * Calling stop before start restarts the animation from its first frame.
	 */
	final void onRecordStarted(Intent intent) {
		if(intent.getIntExtra("returnValue", -1)==0) {
			recordingActive = true;
			// rec indicator
			AnimationDrawable anim = (AnimationDrawable) recIndicator.getBackground();
			anim.stop();
			anim.start();				

			if(RemoteController.deviceMode.equals("recordingMode")) {
				startBlinkTimer();
			}
		}
	}
	
	/**
	 * On success the indicator is replaced according to loopMode, the blink timer stops, and the
	 * shared SportsCamApplication.elapsedSeconds counter goes back to 0.
	 */
	final void onRecordStopped(Intent intent) {
		if(intent.getIntExtra("returnValue", -1)==0) {
			recordingActive = false;
			
			AnimationDrawable anim = (AnimationDrawable) recIndicator.getBackground();
			anim.stop();
			if(loopMode==0)
				recIndicator.setBackgroundResource(R.drawable.rec_loop_indicator);
			else
				recIndicator.setBackgroundResource(R.drawable.rec_indicator);
			stopBlinkTimer();
			SportsCamApplication.elapsedSeconds = 0;
		}
	}
	
	/**
	 * Passes the raw battery extra straight to setImageLevel; a missing extra gives level 0.
	 */
	final void updateBatteryLevel(Intent intent) {
		int battery = intent.getIntExtra("deviceStatusBattery", 0);
		batteryIcon.setImageLevel(battery);
	}
	
	public void onCameraDisconnected(Intent intent) {
		showDisconnectedDialog(intent);
	}
	
	/**
	 * A null message is ignored. optInt returns 1 when "loop_recording" is missing or not numeric,
	 * so the plain indicator is the fallback.
	 */
	public void applyLoopSetting(JSONObject msg) {
		if (msg!=null) {
			loopMode = msg.optInt("loop_recording", 1);
			
			AnimationDrawable anim = (AnimationDrawable) recIndicator.getBackground();
			anim.stop();
			recIndicator.setBackgroundResource(R.drawable.rec_indicator);
			
			if(loopMode==0)
				recIndicator.setBackgroundResource(R.drawable.rec_loop_indicator);
			else
				recIndicator.setBackgroundResource(R.drawable.rec_indicator);

			// setBackgroundResource installs a new drawable that is not running, so the animation
			// must be started again while recording.
			if(recordingActive) {
				// rec indicator
				AnimationDrawable anim2 = (AnimationDrawable) recIndicator.getBackground();
				anim2.stop();
				anim2.start();				
			}
		}
	}

	/**
	 * The language preference picks the strings. Because the dialog cannot be cancelled, only the
	 * button, handled by ExitAppDialogListener, closes it.
	 */
	public void showRemovableDiskDialog(Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		String title = "Notice";
		String message = "The camera connected as a removable disk. Exit the app for stable operation.";
		String okLabel = "Ok";
		
		if(prefs.getBoolean("pref_key_setting_language", false)) {
			title = "알림";
			message = "카메라가 이동식 디스크로 연결되었습니다. 안정적인 동작을 위해 앱을 종료합니다.";
			okLabel = "확인";
		}
		
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(okLabel, new ExitAppDialogListener(this))
		.setCancelable(false)
		.create()
		.show();
	}

	public void onWifiConnected(Intent intent) {
		recordButton.setClickable(true);
	}
	
	public void onWifiReady(Intent intent) {
		recordButton.setClickable(true);
	}
	
	/**
	 * The SD card callbacks keep the record button's clickability and the card icon in step with
	 * the card's presence.
	 */
	public void onSdCardInserted(Intent intent) {
		recordButton.setClickable(true);
		sdCardIcon.setImageResource(R.drawable.sd_card_00);
	}
	
	public void onSdCardRemoved(Intent intent) {
		recordButton.setClickable(false);
		sdCardIcon.setImageResource(R.drawable.sd_card_01);
	}
	
	public void onStatusRefresh(Intent intent) {
		showDisconnectedDialog(intent);
	}
	
	public void onRecordingReady(Intent intent) {
		recordButton.setClickable(true);
	}
	
	/**
	 * Both onCameraDisconnected and onStatusRefresh end up here. The dialog cannot be cancelled,
	 * so RecordingDisconnectListener decides what happens next.
	 */
	public void showDisconnectedDialog(Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		
		String title = "Notice";
		String message = "Disconnected with camera. Check camera and retry to connect.";
		String okLabel = "Ok";
		
		if(prefs.getBoolean("pref_key_setting_language", false)) {
			title = "알림";
			message = "카메라와의 연결이 해제되었습니다. 카메라 상태를 점검하신뒤 다시 접속해 주시기 바랍니다.";
			okLabel = "확인";
		}
		
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(okLabel, new RecordingDisconnectListener(this))
		.setCancelable(false)
		.create()
		.show();
	}
	
	/**
	 * The intent is ignored. It starts the same ConfigLoadTask that onResume starts at its end.
	 */
	public void loadDeviceStatus(Intent intent) {
		new ConfigLoadTask(this, this).execute(0);
	}

	@Override
	public void onClick(View view) {
		// The preview and record buttons share state with the handler through messageHandler and
		// the active and previewOn fields.
		switch (view.getId()) {
			case R.id.button_recording_preview:
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();
				
				// The stored flag is flipped on every press. Turning preview off cancels any
				// pending fetch or frame and shows the camera-off image. Turning it on schedules a
				// start 2000 ms later.
				if (prefs.getBoolean("pref_key_will_show_preview", true)) {
					previewOn = false;
					active = false;
					editor.putBoolean("pref_key_will_show_preview", false);
					editor.commit();
					messageHandler.removeMessages(msgPreviewStart);
					messageHandler.removeMessages(msgPreviewFrame);
					previewView.setImageResource(R.drawable.camera_off_img);
					previewView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
				else {
					previewOn = true;
					active = true;
					editor.putBoolean("pref_key_will_show_preview", true);
					editor.commit();
					messageHandler.sendEmptyMessageDelayed(msgPreviewStart, 2000);
				}
				break;
			case R.id.button_recording_recording:
				// The button stays disabled and canRecord stays false until onPause or onResume
				// resets them. The timeout is 10000 ms for modes 1 and 4, 3000 ms for modes 2 and
				// 3, and 5000 ms for any other mode, which also sends no command.
				if(canRecord) {
					canRecord = false;
					recordButton.setEnabled(false);
					switch (recordingMode) {
						case 1:
							RemoteController.getInstance().handleCameraCapture(1, this);
							messageHandler.sendEmptyMessageDelayed(timeoutMessage, 10000);
							break;
						case 2:
							RemoteController.getInstance().handleCameraCapture(2, this);
							messageHandler.sendEmptyMessageDelayed(timeoutMessage, 3000);
							break;
						case 3:
							RemoteController.getInstance().handleCameraCapture(3, this);
							messageHandler.sendEmptyMessageDelayed(timeoutMessage, 3000);
							break;
						case 4:
							RemoteController.getInstance().handleCameraCapture(4, this);
							messageHandler.sendEmptyMessageDelayed(timeoutMessage, 10000);
							break;
						default:
							messageHandler.sendEmptyMessageDelayed(timeoutMessage, 5000);
							break;
					}
				}
				break;
			case R.id.button_recording_setting:
				// Opening the setting screen pauses this one, and the mode chosen there is picked
				// up from preferences in the next onResume.
				startActivity(new Intent(this, CameraModeSetting.class));
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The filter is built once here, but the receiver is registered only in onResume, so no
		// status broadcast arrives before the first resume.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.recording_view);
		recordingActive = false;
		
		broadcastManager = LocalBroadcastManager.getInstance(this);
		
		statusFilter = new IntentFilter();
		statusFilter.addAction("getDeviceStatusNotification");
		statusFilter.addAction("recordStartStatusNotification");
		statusFilter.addAction("recordStopStatusNotification");
		statusFilter.addAction("startTakePhotoTimeLapsModeNotification");
		statusFilter.addAction("stopTakePhotoTimeLapsModeNotification");
		statusFilter.addAction("wifiStrengthChangeNotification");
		statusFilter.addAction("batteryLevelChangeNotification");
		statusFilter.addAction("timelapsStopByDeviceNotification");
		statusFilter.addAction("getSettingNotification");
		statusFilter.addAction("powerOffAtDeviceNotification");
		statusFilter.addAction("usbRemovableDistAtDeviceNotification");
		statusFilter.addAction("usbInsertedAtDeviceNotification");
		statusFilter.addAction("usbRemovedAtDeviceNotification");
		statusFilter.addAction("sdcardInsterdAtDeviceNotification");
		statusFilter.addAction("sdcardRemovedAtDeviceNotification");
		statusFilter.addAction("hdmiInsertAtDeviceNotification");
		statusFilter.addAction("hdmiRemovedAtDeviceNotification");
		statusFilter.addAction("sesstionOutNotification");
		statusFilter.addAction("recFileChangedNotification");
		
		initRecordingViews();
		initTitleViews();
		updateDeviceStatus(null);
	}
	
	@Override
	protected void onPause() {
		// Cleared first so helpers that check active stop before their queued messages are
		// removed.
		active=false;
		
		messageHandler.removeMessages(msgPreviewStart);
		messageHandler.removeMessages(msgPreviewFrame);
		messageHandler.removeMessages(msgInfoHide);
		messageHandler.removeMessages(timeoutMessage);
		
		// Re-enables recording so that a capture left waiting when the screen paused does not lock
		// the button when it returns.
		canRecord = true;
		recordButton.setEnabled(true);
		
		// The catch covers a receiver that was never registered. That happens when onResume took
		// the needReconnect path and finished without registering.
		try {
			broadcastManager.unregisterReceiver(statusReceiver);
		} catch(Exception e) {
		}
		
		stopPreviewStream();
		
		// The catch covers a background that is not an AnimationDrawable. The indicator is reset
		// to the plain drawable whatever the loop mode.
		try {
			AnimationDrawable anim = (AnimationDrawable) recIndicator.getBackground();
			anim.stop();
			recIndicator.setBackgroundResource(R.drawable.rec_indicator);
			stopBlinkTimer();
		} catch (Exception e) {}

		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Every resume rebuilds the whole screen, so the view fields and listeners are bound anew
		// each time.
		super.onResume();
		
		// Once the camera's Wi-Fi was turned off (needReconnect), the activity closes instead of
		// rebuilding its UI.
		if(SportsCamApplication.needReconnect)
			finish();
		else {
			canRecord = true;
			recordButton.setEnabled(true);
			boolean isKor = false;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			isKor = prefs.getBoolean("pref_key_setting_language", false);
			// The layout is chosen by the stored language, which replaces the one onCreate set.
			// Example: with the language flag true, recording_view_kr is loaded and the Korean
			// back button drawable follows.
			if (isKor)
				setContentView(R.layout.recording_view_kr);
			else
				setContentView(R.layout.recording_view);
			
			initRecordingViews();
			initTitleViews();
			// The Wi-Fi icon is set to the fixed level 4 on every resume.
			wifiIcon.setImageLevel(4);
			
			if (isKor)
				backButton.setBackgroundResource(R.drawable.select_button_back_kr);
			else
				backButton.setBackgroundResource(R.drawable.select_button_back);
			
			active = true;
			
			// The preview start is scheduled 2000 ms after every resume. The stored preview flag
			// is then only used to show the camera-off image.
			messageHandler.sendEmptyMessageDelayed(msgPreviewStart, 2000);
			
			boolean isPreview = prefs.getBoolean("pref_key_will_show_preview", true);
			recordingMode = prefs.getInt("pref_key_recording_mode", 1);
			
			if (!isPreview) {
				previewView.setImageResource(R.drawable.camera_off_img);
				previewView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			
			switch(recordingMode) {
				default:
				case 1:
					if (isKor)
						recordButton.setBackgroundResource(R.drawable.select_button_recording_kr);
					else
						recordButton.setBackgroundResource(R.drawable.select_button_recording);
					break;
				case 2:
					if (isKor)
						recordButton.setBackgroundResource(R.drawable.select_button_photo_kr);
					else
						recordButton.setBackgroundResource(R.drawable.select_button_photo);
					break;
				case 3:
					if (isKor)
						recordButton.setBackgroundResource(R.drawable.select_button_burstshot_kr);
					else
						recordButton.setBackgroundResource(R.drawable.select_button_burstshot);
					break;
				case 4:
					if (isKor)
						recordButton.setBackgroundResource(R.drawable.select_button_photo_timelaps_kr);
					else
						recordButton.setBackgroundResource(R.drawable.select_button_photo_timelaps);
					break;
			}
			
			// The file info area is shown for 5000 ms until msgInfoHide hides it. The catch
			// ignores a layout that lacks this view.
			try {
				findViewById(R.id.linearLayoutRecordingLandFileInfoRoot).setVisibility(View.VISIBLE);
				messageHandler.sendEmptyMessageDelayed(msgInfoHide, 5000);
			} catch (Exception e) {
			}
			
			// If the camera is already recording or taking time-lapse photos, the indicator
			// animation resumes, and the blink timer runs only for recordingMode.
			if(RemoteController.deviceMode!=null &&
					(RemoteController.deviceMode.equals("recordingMode") || RemoteController.deviceMode.equals("timelapsPhotoMode"))) {
				AnimationDrawable anim = (AnimationDrawable) recIndicator.getBackground();
				anim.start();
				
				if(RemoteController.deviceMode.equals("recordingMode"))
					startBlinkTimer();
			}
			
			// Registered only after the views are rebuilt, so status callbacks update the views
			// now on screen.
			broadcastManager.registerReceiver(statusReceiver, statusFilter);
			recordingText.setText("Recording");
			
			// Keep the stored mode in sync with the mode the camera is already in
			if(RemoteController.deviceMode!=null && RemoteController.deviceMode.equals("recordingMode")) {
				// recordingMode maps to stored mode 1 and timelapsPhotoMode to mode 4, replacing
				// the drawable the switch above picked.
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor2 = prefs2.edit();
				editor2.putInt("pref_key_recording_mode", 1);
				editor2.commit();
				applyRecordingModeIcon();
			}
			else if(RemoteController.deviceMode!=null && RemoteController.deviceMode.equals("timelapsPhotoMode")) {
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor2 = prefs2.edit();
				editor2.putInt("pref_key_recording_mode", 4);
				editor2.commit();
				applyRecordingModeIcon();
			}
			
			// Started on every resume, with 0 as its only argument.
			new ConfigLoadTask(this, this).execute(0);
		}
	}
}
