/*
 * Lists the photo or video files stored on the camera, with play, delete and download buttons that
 * share one click listener with the photo and video tabs. onCreate inflates the layout for the
 * language preference and prepares the notification filter. onResume registers the receiver and,
 * only on the first resume after creation, clicks the photo button with isVideoMode cleared. List
 * requests start a FileListFetchThread unless listLoading is set. A missing card or an empty card
 * shows a dialog and resets the list to an empty adapter.
 */
package co.kr.syvetra.sportcam.activity;

import adapter.FileListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.util.ArrayList;

public class DeviceFileListActivity extends Activity {
  private final int msgFileList;
  Button photoFileButton;
  Button vodFileButton;
  
  Button backButton;
  
  ListView fileListView;
  
  Button playButton;
  Button deleteButton;
  Button downloadButton;
  FileListAdapter fileAdapter;
  ArrayList fileItems;
  
  /**
   * Passed to each FileListAdapter built here; onResume resets it to false before the automatic
   * photo click.
   */
  boolean isVideoMode = false;
  
  /**
   * -1 while no row is selected, which is the state of every new activity.
   */
  int selectedIndex = -1;
  boolean requestPending = false;
  
  View.OnClickListener buttonClickListener = new DeviceFileListButtonListener(this);
  BroadcastReceiver notificationReceiver = new FileListReceiver(this);
  
  Handler uiHandler = new DeviceFileListHandler(this);
  /**
   * While true, startFileListTask starts no new fetch thread, so overlapping list requests are
   * dropped rather than queued.
   */
  boolean listLoading = false;
  
  ProgressDialog progressDialog;
  
  DeleteDeviceFilesTask fileTask;
  
  LocalBroadcastManager localBroadcastManager;
  IntentFilter actionFilter;
  
  
  /**
   * Set in onCreate and cleared by the first onResume, so later resumes do not repeat the
   * automatic photo click.
   */
  boolean pendingAutoClick;
  
  public DeviceFileListActivity() {
    msgFileList = 100001;
  }
  
  private void bindButtons() {
    fileListView = (ListView)findViewById(R.id.listview);
    photoFileButton = (Button)findViewById(R.id.button_device_file_photofile);
    vodFileButton = (Button)findViewById(R.id.button_device_file_vodfile);
    playButton = (Button)findViewById(R.id.button_device_file_play);
    deleteButton = (Button)findViewById(R.id.button_device_file_delete);
    downloadButton = (Button)findViewById(R.id.button_device_file_down);
    
    photoFileButton.setOnClickListener(this.buttonClickListener);
    vodFileButton.setOnClickListener(this.buttonClickListener);
    playButton.setOnClickListener(this.buttonClickListener);
    deleteButton.setOnClickListener(this.buttonClickListener);
    downloadButton.setOnClickListener(this.buttonClickListener);
  }
  
  private void startFileListTask(String url) {
    if (listLoading == false) {
      FileListFetchThread task = new FileListFetchThread(this, url);
      task.start();
    }
  }
  
  /**
   * The right-hand status area is hidden and the title gets a fixed text; the back button closes
   * through CloseActivityListener.
   */
  private void bindTopBar() {
    backButton = (Button)findViewById(R.id.button_back);
    TextView title = (TextView)findViewById(R.id.textview_main_title);
    LinearLayout right = (LinearLayout)findViewById(R.id.right_layout);
    
    ImageView sdcardIcon = (ImageView)findViewById(R.id.sdcard_check);
    ImageView wifiIcon = (ImageView)findViewById(R.id.wifi_check);
    ImageView batteryIcon = (ImageView)findViewById(R.id.battery_check); 
    title.setText("title");
    right.setVisibility(View.GONE);
    
    backButton.setOnClickListener(new CloseActivityListener(this));
  }
  
  /**
   * After the non-cancelable notice, any old list is cleared, and the view gets a new empty list
   * and adapter built with the current isVideoMode, so no rows from earlier remain. A null or
   * already empty list skips the clear and is simply replaced.
   */
  final void onSdCardMissing(Intent intent) {
    
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
    String message;
    String title;
    String button;
    if (isKorean == false) {
      title = "Notice";
      message = "Do not inserted SD card.  Please insert SD card and try again";
      button = "Ok";
    } else {
      title = "알림";
      message = "SD카드가 삽입되어 있지 않습니다. SD 카드 삽입후 다시 시도해 주십시오.";
      button = "확인";
    }
    
    new AlertDialog.Builder(this).setTitle(title)
              .setMessage(message)
              .setPositiveButton(button, new DismissDialogListener(this))
              .setCancelable(false).create().show();
    
    if (fileItems != null && fileItems.size() > 0) {
      fileItems.clear();
      fileItems = null;
    }
    
    fileItems = new ArrayList();
    fileAdapter = new FileListAdapter(this, fileItems, this.isVideoMode);
    fileListView.setAdapter(fileAdapter);
  }
  
  /**
   * Same reset as onSdCardMissing, with the empty-card message and CancelDialogListener.
   */
  final void onSdCardEmpty(Intent intent) {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
    String message;
    String title;
    String button;
    if (isKorean == false) {
      title = "Notice";
      message = "SD card is empty.";
      button = "Ok";
    } else {
      title = "알림";
      message = "SD카드에 촬영된 파일이 없습니다.";
      button = "확인";
    }
    
    new AlertDialog.Builder(this).setTitle(title)
              .setMessage(message)
              .setPositiveButton(button, new CancelDialogListener(this))
              .setCancelable(false).create().show();
    
    if (fileItems != null && fileItems.size() > 0) {
      fileItems.clear();
      fileItems = null;
    }
    
    fileItems = new ArrayList();
    fileAdapter = new FileListAdapter(this, fileItems, this.isVideoMode);
    fileListView.setAdapter(fileAdapter);
  }
  
  /**
   * Builds the video list URL from the camera host at call time; requestPhotoList does the same
   * for the photo list.
   */
  final void requestVideoList(Intent intent) {
    this.startFileListTask("http://" + RemoteController.cameraHost + ":8235/live/video_files");
  }
 
  final void requestPhotoList(Intent intent) {
    this.startFileListTask("http://" + RemoteController.cameraHost + ":8235/live/photo_files");
  }
  
  /**
   * A running fileTask is cancelled with interruption allowed before the notice; any exception
   * from cancelling is ignored, so the dialog still appears.
   */
  public void onCameraDisconnected(Intent intent) {
    if (fileTask != null) {
      try {
        fileTask.cancel(true);
      } catch (Exception exception) {
      }
    }
    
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
                 .setPositiveButton(button, new DeviceFileListDisconnectListener(this))
                 .setCancelable(false).create().show();
  }
  
  /**
   * Photo and video list-ready notifications change nothing here.
   */
  public void onPhotoListReady(Intent intent) {
    
  }
  
  public void onVideoListReady(Intent intent) {
    
  }
  
  /**
   * The receiver is not registered here; the filter is kept for onResume to register and onPause
   * to remove, so list and card notifications arrive only while this screen is in front.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    boolean isKorean = settings.getBoolean("pref_key_setting_language", false);
    if (isKorean)
      setContentView(R.layout.device_file_list_activity_kr);
    else
      setContentView(R.layout.device_file_list_activity);
    bindButtons();
    bindTopBar();
    
    if (isKorean)
      backButton.setBackgroundResource(R.drawable.select_button_back_kr);
    else
      backButton.setBackgroundResource(R.drawable.select_button_back);
    
    pendingAutoClick = true;
    
    fileListView.setOnItemClickListener(new FileListItemClickListener(this));
    this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
    
    this.actionFilter = new IntentFilter();
    this.actionFilter.addAction("fileListNgNoCardNotification");
    this.actionFilter.addAction("fileListNgNoFileNotification");
    this.actionFilter.addAction("fileListPhotosCompleteNotification");
    this.actionFilter.addAction("fileListVideosCompleteNotification");
    this.actionFilter.addAction("deleteSelectedFileNotification");
    this.actionFilter.addAction("deleteSelectedPhotoFileNotification");
    this.actionFilter.addAction("getPhotoFileListResultNotification");
    this.actionFilter.addAction("getVideoFileListResultNotification");
    this.actionFilter.addAction("powerOffAtDeviceNotification");
    this.actionFilter.addAction("sdcardInsterdAtDeviceNotification");
    this.actionFilter.addAction("sdcardRemovedAtDeviceNotification");
  }

  @Override
  protected void onPause() {
    super.onPause();
    try {
      this.localBroadcastManager.unregisterReceiver(this.notificationReceiver);
    } catch (Exception exception) {
      
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    this.localBroadcastManager.registerReceiver(this.notificationReceiver, this.actionFilter);
    // Clearing the flag first limits the automatic photo click to one run per creation.
    if (pendingAutoClick) {
      pendingAutoClick = false;
      this.isVideoMode = false;
      photoFileButton.performClick();
    }
        
  }

}
