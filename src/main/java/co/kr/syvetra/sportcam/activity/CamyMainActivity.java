/*
 * Runs the camera's main screen: one shared click listener serves the preview, record, settings
 * and mode controls, a status bar shows SD card and battery state, and device notifications drive
 * the recording indicator and elapsed-time timer. onCreate builds the filter of device actions.
 * onResume re-inflates the layout for the chosen language, registers the receiver, restores the
 * indicator and timer from RemoteController.deviceMode and starts DeviceConfigTask. onPause
 * removes the receiver, stops the timers and resets the indicator. The methods below act on views
 * held in fields, so they rely on bindMainViews and bindTopBar having run on the current layout.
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

public class CamyMainActivity extends Activity {
  Button previewOnButton;
  Button previewOffButton;
  Button recordingButton;
  Button settingButton;
  Button cameraButton;
  Button smartphoneButton;

  Button backButton;
  
  /**
   * True between a successful record-start reply and a successful record-stop reply;
   * applyCameraInfo uses it to restart the indicator animation after swapping its drawable.
   */
  boolean recording;

  /**
   * Set by onResume when it hands over to DeviceSyncActivity; onDestroy then skips stopping the
   * RemoteController service and exiting the process.
   */
  boolean redirectingToSync = false;
  
  /**
   * Mode read from preferences: 2, 3 and 4 select the photo, burst-shot and time-lapse button
   * icons, and any other value (default 1) selects the recording icon.
   */
  int recordingMode;

  boolean paused = true;
  View.OnClickListener clickListener;
  String cameraStreamUrl;
  
  /**
   * What codes for uiHandler; onResume posts msgPreviewStart, and onPause removes pending preview
   * and timeout messages by these values.
   */
  static final int msgPreviewFrame = 1001;
  static final int msgPreviewStart = 1002;
  static final int msgStopEncoder = 1003;
  static final int timeoutMessage = 1006;
  
  Handler uiHandler;
  
  Timer statusTimer;
  
  boolean resumed = true;
  boolean ready = true;
  
  BroadcastReceiver statusReceiver;
  
  /**
   * Null whenever no elapsed-time task is scheduled; startElapsedTimer and stopElapsedTimer test
   * this so at most one Timer exists.
   */
  Timer elapsedTimer;
  
  ImageView recIndicator;
  TextView recTitle;
  /**
   * 0 selects the loop-recording indicator drawable and any other value the normal one; starts at
   * 1 and is replaced from the camera's loop_recording value in applyCameraInfo.
   */
  int loopRecording;
  
  ImageView previewView;
  
  LocalBroadcastManager localBroadcastManager;
  
  /**
   * Built once in onCreate and reused for every registration in onResume.
   */
  IntentFilter actionFilter;
  
  ImageView sdcardIcon;
  ImageView wifiIcon;
  ImageView batteryIcon;
  
  /**
   * Objects that keep a reference to the activity are made here, before any view exists. The
   * stream URL reads RemoteController.cameraHost only at construction, so startStreamThread does
   * not see a host change made afterwards.
   */
  public CamyMainActivity() {
    clickListener = new MainButtonClickListener(this);
    uiHandler = new MainHandler(this);
    cameraStreamUrl = "http://" + RemoteController.cameraHost + ":8235/mjpeg/amba.jpg";
    
    statusReceiver = new DeviceNotificationReceiver(this);
    elapsedTimer = null;
    loopRecording = 1;
  }
  
  /**
   * Must run after each setContentView, because onResume replaces the layout and older references
   * would point at discarded views. All buttons and the preview image share clickListener. The
   * title starts blank until applyCameraInfo fills in the camera name.
   */
  private void bindMainViews() {
    recIndicator = (ImageView)findViewById(R.id.main_imageview_rec);
    recTitle = (TextView)findViewById(R.id.main_textview_rec_title);
    
    previewView = (ImageView)findViewById(R.id.imageViewPreview);
   
    previewOnButton = (Button)this.findViewById(R.id.main_button_preview_on);
    previewOffButton = (Button)this.findViewById(R.id.main_button_preview_off);
    
    settingButton = (Button)findViewById(R.id.main_button_setting);
    recordingButton = (Button)findViewById(R.id.main_button_recording);
    cameraButton = (Button)findViewById(R.id.main_button_camera);
    smartphoneButton = (Button)findViewById(R.id.main_button_smartphone);
    
    
    previewOnButton.setOnClickListener(clickListener);
    previewOffButton.setOnClickListener(clickListener);
    
    recordingButton.setOnClickListener(clickListener);
    settingButton.setOnClickListener(clickListener);
    previewView.setOnClickListener(clickListener);
    
    cameraButton.setOnClickListener(clickListener);
    smartphoneButton.setOnClickListener(clickListener);      
    recTitle.setText("");
  }
  
  /**
   * The back button gets a close listener but stays hidden on this screen, while the right-hand
   * area holding the SD card, Wi-Fi and battery icons is shown.
   */
  private void bindTopBar() {
    backButton = (Button)findViewById(R.id.button_back);
    ImageView title = (ImageView)findViewById(R.id.imageview_title);
    LinearLayout right = (LinearLayout)findViewById(R.id.right_layout);
    sdcardIcon = (ImageView)findViewById(R.id.sdcard_check);
    wifiIcon = (ImageView)findViewById(R.id.wifi_check);
    batteryIcon = (ImageView)findViewById(R.id.battery_check);
    title.setBackgroundResource(R.drawable.camy_logo);
    right.setVisibility(View.VISIBLE);
    backButton.setVisibility(View.GONE);
    backButton.setOnClickListener(new MainCloseClickListener(this)); 
    
  }
  
  /**
   * Any exception from cancelling, such as when no timer exists, is ignored, so onPause carries on
   * to its remaining cleanup.
   */
  private void stopPolling() {
    try {
      statusTimer.cancel();
      statusTimer = null;
    } catch (Exception exception) {
    }
  }
  
  /**
   * Starts a PreviewImageLoader on the stream URL; if the URL cannot be parsed, the error is only
   * printed and no loader runs.
   */
  final void startStreamThread() {
    try {
      URL url = new URL(this.cameraStreamUrl);
      PreviewImageLoader imageLoader = new PreviewImageLoader(this, url);
      imageLoader.start();
    } catch (MalformedURLException urlException) {
      urlException.printStackTrace();
    }
  }
  
  /**
   * Schedules ElapsedTimeTask at once and then every 1000 ms. The null check means repeated calls,
   * from onResume and onRecordStarted, create only one timer.
   */
  private void startElapsedTimer() {
    if (elapsedTimer == null) {
      elapsedTimer = new Timer();
      elapsedTimer.schedule(new ElapsedTimeTask(this),0,1000);
    }
  }
  
  /**
   * A cancelled Timer cannot be scheduled again, so the field is cleared to let startElapsedTimer
   * build a new one.
   */
  private void stopElapsedTimer() {
    if (elapsedTimer != null) {
      elapsedTimer.cancel();
      elapsedTimer = null;
    }
  }
  
  /**
   * Reads the language flag and mode from default preferences and sets the record button's
   * background. For example, mode 4 with the Korean flag on gives select_mode_timelapse_kr, and an
   * unknown mode such as 7 falls through to the recording icon. onResume calls this after writing
   * the mode implied by the device state.
   */
  final void applyRecordingModeIcon() {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
    recordingMode = settings.getInt("pref_key_recording_mode", 1);
    switch (recordingMode) {
      case 2: {
        if (isKorean)
          recordingButton.setBackgroundResource(R.drawable.select_mode_photo_kr);
        else
          recordingButton.setBackgroundResource(R.drawable.select_mode_photo);
        break;
      }
      case 3: {
        if (isKorean)
          recordingButton.setBackgroundResource(R.drawable.select_mode_burstshot_kr);
        else
          recordingButton.setBackgroundResource(R.drawable.select_mode_burstshot);
        break;
      }
      case 4: {
        if (isKorean)
          recordingButton.setBackgroundResource(R.drawable.select_mode_timelapse_kr);
        else
          recordingButton.setBackgroundResource(R.drawable.select_mode_timelapse);
        break;
      }
      default: {
        if (isKorean)
          recordingButton.setBackgroundResource(R.drawable.select_recording_kr);
        else
          recordingButton.setBackgroundResource(R.drawable.select_recording);
        break;
      }
    }
  }
  
  /**
   * A null intent, as passed from onCreate before any status arrives, shows sd_card_01 and battery
   * level 0. Otherwise a nonzero deviceStatusSdCard shows sd_card_00 and zero shows sd_card_01,
   * and deviceStatusBattery goes straight to the icon level. For example, card 1 and battery 3
   * give sd_card_00 at level 3.
   */
  final void updateStorageAndBattery(Intent intent) {
    boolean sdcardPresent;
    if (intent == null) {
      sdcardIcon.setImageResource(R.drawable.sd_card_01);
      
      batteryIcon.setImageLevel(0);
    } else {
      int batteryLevel = intent.getIntExtra("deviceStatusBattery", 0);
      int sdcard = intent.getIntExtra("deviceStatusSdCard", 0);
      sdcardPresent = sdcard != 0;
      if (sdcardPresent)
        sdcardIcon.setImageResource(R.drawable.sd_card_00);
      else
        sdcardIcon.setImageResource(R.drawable.sd_card_01);
      
      batteryIcon.setImageLevel(batteryLevel);
    }
  }
  
  /**
   * Only a returnValue of 0 counts as success; a missing extra reads as -1 and is ignored. The
   * animation is stopped before starting so it restarts from its first frame. The elapsed timer
   * runs only when the device reports recordingMode, not in other modes.
   */
  final void onRecordStarted(Intent intent) {
    int returnValue = intent.getIntExtra("returnValue", -1);
    if (returnValue == 0) {
      recording = true;
      AnimationDrawable recAnim = (AnimationDrawable)recIndicator.getBackground();
      recAnim.stop(); recAnim.start();
      if (RemoteController.deviceMode.equals("recordingMode"))
        startElapsedTimer();
    }
  }
  
  /**
   * On a 0 reply the animation stops and the indicator drawable is replaced according to
   * loopRecording. The timer is cancelled before the shared SportsCamApplication.elapsedSeconds is
   * reset to 0, so the next recording counts from zero.
   */
  final void onRecordStopped(Intent intent) {
    int returnValue = intent.getIntExtra("returnValue", -1);
    if (returnValue == 0) {
      recording = false;
      AnimationDrawable recAnim = (AnimationDrawable)recIndicator.getBackground();
      recAnim.stop();
      if (loopRecording == 0)
        recIndicator.setBackgroundResource(R.drawable.rec_loop_indicator);
      else
        recIndicator.setBackgroundResource(R.drawable.rec_indicator);
      stopElapsedTimer();
      SportsCamApplication.elapsedSeconds = 0;
    }
  }
  
  /**
   * A missing battery extra sets the icon to level 0.
   */
  final void updateBatteryLevel(Intent intent) {
    int batteryLevel = intent.getIntExtra("deviceStatusBattery", 0);
    batteryIcon.setImageLevel(batteryLevel);
  }

  /**
   * This and onDisconnectNotice both end in the same non-cancelable disconnect dialog.
   */
  public void onConnectionLost(Intent intent) {
    showDisconnectedDialog(intent);
  }

  /**
   * The dialog cannot be cancelled, so the user must press the button handled by
   * ExitDialogListener. The text is English unless the language preference is set, in which case
   * it is Korean.
   */
  public void showSdRemovableDialog(Intent intent) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
    String message;
    String title;
    String button;
    if (isKorean == false) {
      title = "Notice";
      message = "The camera connected as a removable disk. Exit the app for stable operation.";
      button = "Ok";
    } else {
      title = "알림";
      message = "카메라가 이동식 디스크로 연결되었습니다. 안정적인 동작을 위해 앱을 종료합니다.";
      button = "확인";
    }
    
    new AlertDialog.Builder(this).setTitle(title)
        .setMessage(message)
        .setPositiveButton(button, new ExitDialogListener(this))
        .setCancelable(false).create().show();
  }
  
  /**
   * This and the other enable handlers only make the record button clickable again; within this
   * class, only onSdCardRemoved turns that off.
   */
  public void enableRecordButton(Intent intent) {
    recordingButton.setClickable(true);
  }
  
  public void enableRecordButtonOnUsbInsert(Intent intent) {
    recordingButton.setClickable(true);
  }
  
  /**
   * Card insertion re-enables recording and shows sd_card_00, the reverse of onSdCardRemoved.
   */
  public void onSdCardInserted(Intent intent) {
    recordingButton.setClickable(true);
    sdcardIcon.setImageResource(R.drawable.sd_card_00);
  }
  
  public void onSdCardRemoved(Intent intent) {
    recordingButton.setClickable(false);
    sdcardIcon.setImageResource(R.drawable.sd_card_01);
  }
  
  public void onDisconnectNotice(Intent intent) {
    showDisconnectedDialog(intent);
  }
  
  public void enableRecordButtonOnWifi(Intent intent) {
    recordingButton.setClickable(true);
  }
  
  /**
   * Text follows the language preference. The dialog cannot be cancelled, so its button, handled
   * by MainDisconnectListener, is the only way out.
   */
  public void showDisconnectedDialog(Intent intent) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
    String message;
    String title;
    String button;
    if (isKorean == false) {
      title = "Notice";
      message = "Disconnected with camera. Check camera and retry to connect.";
      button = "Ok";
    } else {
      title = "알림";
      message = "카메라와의 연결이 해제되었습니다. 카메라 상태를 점검하신뒤 다시 접속해 주시기 바랍니다.";
      button = "확인";
    }
    
    new AlertDialog.Builder(this).setTitle(title)
        .setMessage(message)
        .setPositiveButton(button, new MainDisconnectListener(this))
        .setCancelable(false).create().show();
  }
  
  /**
   * A null object changes nothing; camera_name defaults to empty and loop_recording to 1. The
   * running animation is stopped before its drawable is replaced, because setBackgroundResource
   * installs a new drawable object. While recording is true, that new drawable is started; for
   * example, loop_recording 0 during a recording shows the loop indicator animating.
   */
  public void applyCameraInfo(JSONObject camera) {
    if (camera != null) {
      String value= camera.optString("camera_name","");
      recTitle.setText(value);
      
      loopRecording = camera.optInt("loop_recording", 1);
      
      AnimationDrawable recAnim = (AnimationDrawable)recIndicator.getBackground();
      recAnim.stop();
      recIndicator.setBackgroundResource(R.drawable.rec_indicator);
      
      if (loopRecording == 0)
        recIndicator.setBackgroundResource(R.drawable.rec_loop_indicator);
      else
        recIndicator.setBackgroundResource(R.drawable.rec_indicator);
      
      if (recording) {
        recAnim = (AnimationDrawable)recIndicator.getBackground();
        recAnim.stop();
        recAnim.start();
      }
    }
  }
  
  /**
   * Power-off notifications change nothing on this screen.
   */
  public void onPowerOff(Intent intent) {
    
  }
  
  
  /**
   * The filter lists the device actions meant for statusReceiver. The receiver itself is
   * registered only in onResume and removed in onPause, so notifications reach this screen only
   * while it is in front. The status icons start in their empty state through a null intent.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.camy_main_activity);
    recording = false;
    
    localBroadcastManager = LocalBroadcastManager.getInstance(this);
    
    actionFilter = new IntentFilter();
    actionFilter.addAction("getDeviceStatusNotification");
    actionFilter.addAction("recordStartStatusNotification");
    actionFilter.addAction("recordStopStatusNotification");
    actionFilter.addAction("startTakePhotoTimeLapsModeNotification");
    actionFilter.addAction("stopTakePhotoTimeLapsModeNotification");
    actionFilter.addAction("wifiStrengthChangeNotification");
    actionFilter.addAction("batteryLevelChangeNotification");
    actionFilter.addAction("getSettingNotification");
    actionFilter.addAction("timelapsStopByDeviceNotification");
    actionFilter.addAction("powerOffAtDeviceNotification");
    actionFilter.addAction("usbRemovableDistAtDeviceNotification");
    actionFilter.addAction("usbInsertedAtDeviceNotification");
    actionFilter.addAction("usbRemovedAtDeviceNotification");
    actionFilter.addAction("sdcardInsterdAtDeviceNotification");
    actionFilter.addAction("sdcardRemovedAtDeviceNotification");
    actionFilter.addAction("hdmiInsertAtDeviceNotification");
    actionFilter.addAction("hdmiRemovedAtDeviceNotification");
    actionFilter.addAction("sesstionOutNotification");
    actionFilter.addAction("recFileChangedNotification");

    
    bindMainViews();
    bindTopBar();
    updateStorageAndBattery(null);
    RemoteController.mainActivityCreated = true;
    
  }
  
  /**
   * If the controller is connected, it is stopped first. Unless onResume redirected to
   * DeviceSyncActivity, the RemoteController service is stopped and the process exits with
   * System.exit(0). During a redirect both steps are skipped, so the sync screen keeps running.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    if (RemoteController.connected) {
      RemoteController rc =  RemoteController.getInstance();
      rc.stop();
    }
    if (redirectingToSync == false) { /* Not Redirection */
      try {
        stopService(new Intent(this, RemoteController.class));
      } catch (Exception exception) {
      }
      System.exit(0);
    }

  }
  
  @Override
  protected void onPause() {
    // Pending preview and capture-timeout messages are dropped so none of them runs against a
    // screen that is no longer visible.
    resumed = false;
    uiHandler.removeMessages(msgPreviewStart);
    uiHandler.removeMessages(msgPreviewFrame);
    uiHandler.removeMessages(timeoutMessage);
    
    // The record button is re-enabled on every pause, so it is usable on return whatever state it
    // was left in.
    Button recordButton = (Button)findViewById(R.id.main_button_recording);
    recordButton.setEnabled(true);
    
    paused = true;
    
    try {
      // Registration happens only in onResume, and any exception from unregistering is ignored.
      localBroadcastManager.unregisterReceiver(statusReceiver);
    } catch (Exception exception) {
    }
    stopPolling();

    // The indicator is reset to the plain drawable and the elapsed timer is stopped; onResume
    // restarts both if the device is still recording.
    AnimationDrawable recAnim = (AnimationDrawable)recIndicator.getBackground();
    recAnim.stop();
    recIndicator.setBackgroundResource(R.drawable.rec_indicator);
    stopElapsedTimer();
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    super.onResume();

    // A pending reconnect sends the user to DeviceSyncActivity and finishes this screen.
    // redirectingToSync keeps onDestroy from ending the process during that handover.
    if (SportsCamApplication.needReconnect == true) {
    
      Intent intent = new Intent(this, DeviceSyncActivity.class);
      startActivity(intent);
      redirectingToSync = true;
      finish();
    } else {
      redirectingToSync = false;

      Button recordButton = (Button)findViewById(R.id.main_button_recording);
      recordButton.setEnabled(true);
      
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
      boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
      
      // The layout is re-inflated on each resume so a language change takes effect, which is why
      // every view is bound again right after.
      if (isKorean)
        setContentView(R.layout.camy_main_activity_kr);
      else
        setContentView(R.layout.camy_main_activity);
      bindMainViews();
      bindTopBar();
      wifiIcon.setImageLevel(4);
      if (isKorean)
        backButton.setBackgroundResource(R.drawable.select_button_back_kr);
      else
        backButton.setBackgroundResource(R.drawable.select_button_back);
      
      resumed = true;
      
      // Posted 2000 ms later; onPause removes it if the screen leaves first.
      uiHandler.sendEmptyMessageDelayed(msgPreviewStart, 2000);

        boolean isPreviewVisible = settings.getBoolean("pref_key_will_show_preview",true);
        recordingMode = settings.getInt("pref_key_recording_mode", 1);

        // Clicking the stored preview choice routes through the shared click listener, the same
        // path a user tap takes.
        if (isPreviewVisible)
          previewOnButton.performClick();
        else
          previewOffButton.performClick();
        // Shows the stored mode; the device-mode block below may then overwrite the stored mode
        // and redraw the icon through applyRecordingModeIcon.
        switch (recordingMode) {
          case 2: {
            if (isKorean)
              recordingButton.setBackgroundResource(R.drawable.select_mode_photo_kr);
            else
              recordingButton.setBackgroundResource(R.drawable.select_mode_photo);
            break;
          }
          case 3: {
            if (isKorean)
              recordingButton.setBackgroundResource(R.drawable.select_mode_burstshot_kr);
            else
              recordingButton.setBackgroundResource(R.drawable.select_mode_burstshot);
            break;
          }
          case 4: {
            if (isKorean)
              recordingButton.setBackgroundResource(R.drawable.select_mode_timelapse_kr);
            else
              recordingButton.setBackgroundResource(R.drawable.select_mode_timelapse);
            break;
          }
          default: {
            if (isKorean)
              recordingButton.setBackgroundResource(R.drawable.select_recording_kr);
            else
              recordingButton.setBackgroundResource(R.drawable.select_recording);
            break;
          }
        }

      
      // If the device is recording or in time-lapse photo mode, the indicator animation resumes;
      // elapsed time is counted only for recordingMode.
      if ((RemoteController.deviceMode != null) &&
          ((RemoteController.deviceMode.equals("recordingMode")) ||
          ((RemoteController.deviceMode.equals("timelapsPhotoMode")))))
      {
        AnimationDrawable recAnim = (AnimationDrawable)recIndicator.getBackground();
        recAnim.start();
        if (RemoteController.deviceMode.equals("recordingMode"))
          startElapsedTimer();
      }
      localBroadcastManager.registerReceiver(statusReceiver, actionFilter);
      // The device state overrides the stored preference: recordingMode stores 1 and
      // timelapsPhotoMode stores 4, committed synchronously before applyRecordingModeIcon reads
      // them back. Any other device mode leaves the preference unchanged.
      if ((RemoteController.deviceMode != null) && (RemoteController.deviceMode.equals("recordingMode"))) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("pref_key_recording_mode", 1);
        editor.commit();  
        applyRecordingModeIcon();
        
      } else if ((RemoteController.deviceMode != null) && (RemoteController.deviceMode.equals("timelapsPhotoMode"))) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("pref_key_recording_mode", 4);
        editor.commit();  
        applyRecordingModeIcon();
      }
      
      
      new DeviceConfigTask(this, this).execute(0);
      

      // The flag is committed before the dialog is shown, so the firmware notice appears only once
      // for as long as preferences persist, even if the screen closes with it open.
      boolean didShowFirmwareVersionAlert = settings.getBoolean("pref_key_didshow_firmware_version_alert", false);
      if (didShowFirmwareVersionAlert == false) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("pref_key_didshow_firmware_version_alert", true);
        editor.commit();
        String message;
        String title;
        String button;
        if (isKorean) {
          title = "알림";
          message = "파일 리스트 기능을 정상적으로 활용하기 위해서는 카메라의 펌웨어를 '1.0.4'버전 이상으로 설치해 주시기 바랍니다.";
          button = "확인";
        } else {
          title = "Notice";
          message = "If you want use file list function, update camera firmware version '1.0.4' or later";
          button = "Ok";
        }
        AlertDialog dlg = new AlertDialog.Builder(this).setTitle(title)
                             .setMessage(message)
                             .setPositiveButton(button, new DialogDismissListener(this))
                             .create();
        dlg.show();
      }
    }
  }

}
