/*
 * Shows the connected camera's settings and status on one screen, and sends each row tap to its
 * own listener class, each built with this activity. onCreate picks the Korean or English layout
 * from the pref_key_setting_language preference, binds the views, builds the title bar and then
 * starts a SettingLoadTask. That task is started again whenever a launched activity returns.
 * displayCameraInfo fills the rows from a camera info JSON object and keeps it in the static
 * cameraJson. A local broadcast receiver listens for delete-all and factory-reset notifications
 * only while the activity is resumed, and showDeleteAllResult and showFactoryResetResult turn an
 * Intent's returnValue into a dialog in the preferred language.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

import org.json.JSONObject;

public class SettingActivity extends Activity {

    /**
     * Built in the constructor, so it exists before onCreate. It is registered with receiverFilter
     * in onResume and unregistered in onPause, so notifications sent while the screen is paused do
     * not reach it.
     */
    BroadcastReceiver statusReceiver;
    IntentFilter receiverFilter;
    LocalBroadcastManager localBroadcastManager;

    LinearLayout rootLayout;

    /**
     * camera information
     */
    LinearLayout layoutCameraName;
    TextView nameValue;

    LinearLayout layoutCameraVersion;
    TextView versionValue;

    LinearLayout layoutWifiSdid;
    TextView wifiSdidValue;

    LinearLayout layoutWifiPassword;
    TextView wifiPasswordValue;

    LinearLayout layoutWifiMacAddr;
    TextView wifiMacAddrValue;

    LinearLayout layoutWifiVersion;
    TextView wifiVersionValue;

    LinearLayout layoutVideoResolution;
    TextView videoResolutionValue;

    LinearLayout layoutVideoMode;
    TextView videoModeValue;

    LinearLayout layoutLoopRecording;
    TextView loopValue;

    LinearLayout layoutPhotoResolution;
    TextView photoResolutionValue;

    LinearLayout layoutPhotoMode;
    TextView photoModeValue;

    LinearLayout layoutSetupLanguage;
    TextView languageValue;

    LinearLayout layoutSetupUpDown;
    TextView upDownValue;

    LinearLayout layoutSetupLed;
    TextView ledValue;

    LinearLayout layoutSetupBeep;
    TextView beepValue;

    LinearLayout layoutSetupWhiteBalance;
    TextView whiteBalanceValue;

    LinearLayout layoutSetupAbout;

    ToggleButton facebookToggle;
    ToggleButton youtubeToggle;

    Button lastFileButton;
    Button deleteAllButton;
    Button factoryResetButton;

    LinearLayout layoutFileTime;
    TextView timeValue;

    LinearLayout layoutBatteryStatus;
    TextView batteryLevelValue;

    LinearLayout layoutSdcard;
    TextView sdcardValue;

    static int pickedDay;
    /**
     * Set by displayCameraInfo to the last non-null info object. Because it is static and
     * package-visible, it outlives this activity instance and can be read by other classes in the
     * package without a reference to the activity.
     */
    static JSONObject cameraJson;
    /**
     * Holds the wifi_passwd value from the last displayCameraInfo call, or an empty string when
     * the key is absent. It is kept in this field rather than written to wifiPasswordValue.
     */
    String wifiPassword;
    /**
     * The date and time picked in DatePickerFragment and TimePickerFragment, with pickedDay above,
     * parked until the time picker sends them. They are not reset in onCreate.
     */
    static int pickedMinute;

    static int pickedYear = 0;
    static int pickedHour = 0;
    static int pickedMonth = 0;

    Handler messageHandler;

    /**
     * Each activity instance gets its own receiver and handler, created at construction and each
     * holding a reference back to this instance, so they are ready before any lifecycle method
     * runs.
     */
    public SettingActivity() {
        statusReceiver = new SettingStatusReceiver(this);
        messageHandler = new SettingMessageHandler(this);
    }

    /**
     * Must run after setContentView, because findViewById returns null before a layout is set and
     * the setOnClickListener calls below would then throw. For the same reason, both the Korean
     * and the English layouts must define every id looked up here.
     */
    final void initSettingViews() {
        nameValue = (TextView) findViewById(R.id.setting_name_value);
        versionValue = (TextView) findViewById(R.id.setting_version_value);

        wifiSdidValue = (TextView) findViewById(R.id.setting_wifi_sdid_value);
        wifiPasswordValue = (TextView) findViewById(R.id.setting_wifi_password_value);
        wifiMacAddrValue = (TextView) findViewById(R.id.setting_wifi_macaddr_value);
        wifiVersionValue = (TextView) findViewById(R.id.setting_wifi_version_value);

        videoResolutionValue = (TextView) findViewById(R.id.setting_video_resolution_value);
        videoModeValue = (TextView) findViewById(R.id.setting_video_mode_value);
        loopValue = (TextView) findViewById(R.id.setting_loop_value);

        photoResolutionValue = (TextView) findViewById(R.id.setting_photo_resolution_value);
        photoModeValue = (TextView) findViewById(R.id.setting_photo_mode_value);

        languageValue = (TextView) findViewById(R.id.setting_language_value);
        upDownValue = (TextView) findViewById(R.id.setting_updown_value);
        ledValue = (TextView) findViewById(R.id.setting_led_value);
        beepValue = (TextView) findViewById(R.id.setting_beef_value);
        whiteBalanceValue = (TextView) findViewById(R.id.setting_whitebalance_value);

        facebookToggle = (ToggleButton) findViewById(R.id.setting_toggle_facebook);
        youtubeToggle = (ToggleButton) findViewById(R.id.setting_toggle_youtube);
        lastFileButton = (Button) findViewById(R.id.setting_toggle_lasetfile);
        deleteAllButton = (Button) findViewById(R.id.setting_toggle_delete_all);


        factoryResetButton = (Button) findViewById(R.id.setting_toggle_factoryset);


        timeValue = (TextView) findViewById(R.id.setting_time_value);

        batteryLevelValue = (TextView) findViewById(R.id.setting_batterylevel);

        sdcardValue = (TextView) findViewById(R.id.setting_sdcard_value);

        rootLayout = (LinearLayout) findViewById(R.id.setting_root_view);


        layoutCameraName = (LinearLayout) findViewById(R.id.layout_camcamera_name);
        layoutCameraVersion = (LinearLayout) findViewById(R.id.layout_camcamera_version);

        layoutWifiSdid = (LinearLayout) findViewById(R.id.layout_wifinetwork_sdid);
        layoutWifiVersion = (LinearLayout) findViewById(R.id.layout_wifinetwork_version);
        layoutWifiMacAddr = (LinearLayout) findViewById(R.id.layout_wifinetwork_macaddr);
        layoutWifiPassword = (LinearLayout) findViewById(R.id.layout_wifinetwork_password);


        layoutVideoResolution = (LinearLayout) findViewById(R.id.layout_videosetting_resolution);
        layoutVideoMode = (LinearLayout) findViewById(R.id.layout_videosetting_mode);
        layoutLoopRecording = (LinearLayout) findViewById(R.id.layout_videosetting_loop);

        layoutPhotoResolution = (LinearLayout) findViewById(R.id.layout_photo_resolution);
        layoutPhotoMode = (LinearLayout) findViewById(R.id.layout_photo_mode);

        layoutSetupLanguage = (LinearLayout) findViewById(R.id.layout_setup_language);
        layoutSetupUpDown = (LinearLayout) findViewById(R.id.layout_setup_updown);
        layoutSetupBeep = (LinearLayout) findViewById(R.id.layout_setup_beep);
        layoutSetupLed = (LinearLayout) findViewById(R.id.layout_setup_led);
        layoutSetupWhiteBalance = (LinearLayout) findViewById(R.id.layout_setup_whitebalance);
        layoutSetupAbout = (LinearLayout) findViewById(R.id.layout_setup_about);
        layoutFileTime = (LinearLayout) findViewById(R.id.layout_file_time);

        layoutBatteryStatus = (LinearLayout) findViewById(R.id.layout_camera_status_battery);
        layoutSdcard = (LinearLayout) findViewById(R.id.layout_sdcard);


        // listen click events
        layoutCameraName.setOnClickListener(new CameraNameClickListener(this));
        // Each listener object is built with this activity, and a row's behaviour lives in that
        // listener class, so changing what a tap does means editing that class rather than this
        // method.
        layoutWifiSdid.setOnClickListener(new WifiNameClickListener(this));
        layoutWifiPassword.setOnClickListener(new WifiPasswordClickListener(this));
        layoutVideoResolution.setOnClickListener(new VideoResolutionClickListener(this));
        layoutVideoMode.setOnClickListener(new VideoModeClickListener(this));
        layoutLoopRecording.setOnClickListener(new LoopRecordingClickListener(this));
        layoutPhotoResolution.setOnClickListener(new PhotoQualityClickListener(this));
        layoutPhotoMode.setOnClickListener(new PhotoModeClickListener(this));

        layoutSetupUpDown.setOnClickListener(new UpDownToggleListener(this));
        layoutSetupBeep.setOnClickListener(new BeepToggleListener(this));
        layoutSetupLed.setOnClickListener(new LedToggleListener(this));
        layoutSetupWhiteBalance.setOnClickListener(new WhiteBalanceClickListener(this));
        layoutSetupAbout.setOnClickListener(new AboutClickListener(this));
        layoutSetupLanguage.setOnClickListener(new LanguageToggleListener(this));

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // The language row is filled here from the preference, not from the camera JSON, so
        // displayCameraInfo never touches languageValue. A missing preference reads as false and
        // shows English.
        boolean isKorean = sharedPrefs.getBoolean("pref_key_setting_language", false);
        if (isKorean)
            languageValue.setText("한국어");
        else
            languageValue.setText("English");

        // The toggles' checked state is not set here. onResume sets it from each client's
        // isLoggedIn() every time the screen comes to the front.
        facebookToggle.setOnClickListener(new FacebookWifiToggleListener(this));

        youtubeToggle.setOnClickListener(new YoutubeWifiToggleListener(this));

        deleteAllButton.setOnClickListener(new DeleteAllFilesListener(this));

        lastFileButton.setOnClickListener(new DeleteLastFileListener(this));

        factoryResetButton.setOnClickListener(new FactoryResetClickListener(this));

        layoutFileTime.setOnClickListener(new DatePickerClickListener(this));

        layoutSdcard.setOnClickListener(new CameraStatusClickListener(this));
    }

    /**
     * Reads the language preference at call time, so the dialog text follows the current setting
     * without recreating the activity. The button press is handled by SettingDismissListener.
     */
    public void showRebootNotice() {
        String title;
        String message;
        String buttonText;
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        boolean isKorean = sharedPrefs.getBoolean("pref_key_setting_language", false);

        if (isKorean) {
            title = "변경 완료";
            message = "변경사항은 카메라 재부팅후에 반영됩니다.";
            buttonText = "확인";
        } else {
            title = "Complete";
            message = "Changes will applied after camera reboot";
            buttonText = "Ok";
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new SettingDismissListener(this))
                .create().show();
    }

    /**
     * Returns true only if every char lies between 0x20 and 0x7E, which is space through tilde,
     * and stops at the first char outside that range. An empty string returns true, and a null one
     * throws on length(). For example, "Cam 1" gives true, "a\tb" gives false at the tab (0x09),
     * and any Korean text fails the 0x7E test.
     */
    public boolean isPrintableAscii(String str) {
        boolean printable = true;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);

            if (c < 0x20) {
                printable = false;
                break;
            }

            if (c > 0x7E) {
                printable = false;
                break;
            }
        }

        return printable;
    }

    /**
     * Null input logs and returns before cameraJson is replaced, so the previous info stays.
     * Missing string keys fall back to empty strings and missing int keys to 0. Must run after
     * initSettingViews, since it writes straight into the bound views.
     */
    public void displayCameraInfo(JSONObject info_json) {

        if (info_json == null) {
            Log.d("dddd", "json data is null");
            return;
        }
        cameraJson = info_json;
        String cameraName = info_json.optString("camera_name", "");
        String version = info_json.optString("camera_version", "");
        String wifiSsid = info_json.optString("wifi_ssid", "");
        String macAddr = info_json.optString("wifi_mac", "");
        String wifiVersion = info_json.optString("wifi_driver", "");
        wifiPassword = info_json.optString("wifi_passwd", "");

        int videoResolution = info_json.optInt("video_resolution", 0);
        int videoMode = info_json.optInt("video_mode", 0);
        int loopRecording = info_json.optInt("loop_recording", 0);
        int photoQuality = info_json.optInt("photo_quality", 0);
        int photoMode = info_json.optInt("photo_mode", 0);
        int orientation = info_json.optInt("up_down", 0);
        int led = info_json.optInt("led", 0);
        int buzzer = info_json.optInt("beep", 0);
        int whiteBalance = info_json.optInt("white_balance", 0);
        String time = info_json.optString("time", "");

        // The battery level is converted by worked arithmetic: 3 becomes 3 / 5.0 * 100 = 60 and
        // shows "60%". A missing key shows "0%", and the int cast truncates any fraction, so 7
        // would show "140%".
        int battery_level = info_json.optInt("battery_level", 0);
        int sd_card_capacity = info_json.optInt("sd_card_capacity", 0);

        // These arrays turn the camera's integer codes into labels by position, so video_mode 2
        // shows VideoMode[2] and a missing key shows entry 0. Each code must be a valid index into
        // its array or the lookup throws ArrayIndexOutOfBoundsException, and the resource order
        // must match the camera's numbering.
        String[] videoResolutionStrings = getResources().getStringArray(R.array.VideoResolution);
        String[] videoModeStrings = getResources().getStringArray(R.array.VideoMode);
        String[] photoResolutionStrings = getResources().getStringArray(R.array.PhotoQulity);
        String[] photoModeStrings = getResources().getStringArray(R.array.PhotoMode);
        String[] whiteBalanceStrings = getResources().getStringArray(R.array.WhiteBalance);

        nameValue.setText(cameraName);
        versionValue.setText(version);
        wifiSdidValue.setText(wifiSsid);
        wifiMacAddrValue.setText(macAddr);
        wifiVersionValue.setText(wifiVersion);

        videoModeValue.setText(videoModeStrings[videoMode]);
        videoResolutionValue.setText(videoResolutionStrings[videoResolution]);

        photoModeValue.setText(photoModeStrings[photoMode]);
        photoResolutionValue.setText(photoResolutionStrings[photoQuality]);

        // The flags use 0 for On and any other value for Off, so led 1 shows Off. The same rule is
        // applied to loop_recording, up_down, led and beep.
        if (loopRecording == 0)
            loopValue.setText("On");
        else
            loopValue.setText("Off");

        if (orientation == 0)
            upDownValue.setText("On");
        else
            upDownValue.setText("Off");
        if (led == 0)
            ledValue.setText("On");
        else
            ledValue.setText("Off");
        if (buzzer == 0)
            beepValue.setText("On");
        else
            beepValue.setText("Off");
        whiteBalanceValue.setText(whiteBalanceStrings[whiteBalance]);

        // Every space becomes a slash, so a value like "a b c" displays as "a/b/c". An absent time
        // key displays as empty.
        time = time.replaceAll(" ", "/");
        timeValue.setText(time);

        // battery level comes in steps out of 5, shown as percent
        batteryLevelValue.setText(String.valueOf(((int) ((double) battery_level / 5.0 * 100.0))) + "%");
        sdcardValue.setText("");

    }

    /**
     * Ignores requestCode, resultCode and the returned intent. Returning from any activity
     * launched for a result starts a fresh SettingLoadTask.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        new SettingLoadTask(this, this).execute(0);
    }

    /**
     * super runs first and finishes the activity. After that, startEncoder is called on the shared
     * RemoteController instance.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RemoteController.getInstance().startEncoder();
    }

    /**
     * Order matters here. setContentView must come before initSettingViews and initTitleBar, which
     * look up views, and the load task starts last, once every view is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        boolean isKorean = sharedPrefs.getBoolean("pref_key_setting_language", false);
        // The language is read once, so changing the preference later does not swap the layout
        // until the activity is created again.
        if (isKorean)
            setContentView(R.layout.setting_activity_kr);
        else
            setContentView(R.layout.setting_activity);

        initSettingViews();
        initTitleBar();

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // The filter is only built here, and registration waits for onResume. onCreate must
        // therefore have run before the first onResume uses it.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("deleteAllFileNotification");
        receiverFilter.addAction("factoryResetNotification");

        new SettingLoadTask(this, this)
                .execute(0);

    }

    /**
     * Unregistering here balances the registration in onResume, so the receiver is not left
     * registered after the screen leaves the front.
     */
    @Override
    protected void onPause() {
        localBroadcastManager.unregisterReceiver(statusReceiver);

        super.onPause();
    }

    /**
     * Runs on first start and on every return, so the two login toggles follow login changes made
     * on other screens.
     */
    @Override
    protected void onResume() {

        super.onResume();
        facebookToggle.setChecked(SportsCamApplication.getFacebookClient(this).isLoggedIn());
        youtubeToggle.setChecked(SportsCamApplication.getYoutubeUploader(this).isLoggedIn());
        localBroadcastManager.registerReceiver(statusReceiver,
                receiverFilter);
        // Closes this screen on return once the camera's Wi-Fi was turned off (needReconnect).
        if (SportsCamApplication.needReconnect) {
            // finish() does not undo the registration just made. The following onPause still runs
            // and unregisters the receiver.
            finish();
        }
    }

    /**
     * Success needs a non-null intent whose returnValue extra is exactly 0. A null intent, a
     * missing extra (read as -1) or any other number such as 2 gives the failure text. The title
     * and button text depend only on the language, and the message depends on both language and
     * outcome.
     */
    final void showFactoryResetResult(Intent intent) {
        boolean complete = false;
        boolean korean = false;

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        korean = sharedPrefs.getBoolean("pref_key_setting_language", false);

        if (intent == null) {
            complete = false;
        } else {
            int retValue = intent.getIntExtra("returnValue", -1);
            if (retValue == 0)
                complete = true;
        }

        String title;
        String msg;
        String buttonText;
        if (korean) {
            title = "알림";
            buttonText = "예";
            if (complete)
                msg = "공장 상태 초기화를 완료 하였습니다.";
            else
                msg = "공장 상태 초기화를 실패 하였습니다.";
        } else {
            title = "Notice";
            buttonText = "Ok";
            if (complete)
                msg = "Factory reset has been success";
            else
                msg = "Factory reset has been fail";
        }

        // On success the dialog is created with its reload flag set to true. On failure the flag
        // is false.
        showDialog(title, msg, buttonText, complete);
    }

    /**
     * The reload flag is handed to ResetTaskDialogListener, which acts when the button is pressed.
     */
    private void showDialog(String title, String message, String btnText, boolean reload) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnText, new ResetTaskDialogListener(this, reload))
                .create()
                .show();
    }

    /**
     * Uses the same success rule as the factory reset result, but the dialog is always created
     * with its reload flag set to false.
     */
    void showDeleteAllResult(Intent intent) {
        boolean complete = false;
        boolean korean = false;
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        korean = sharedPrefs.getBoolean("pref_key_setting_language", false);


        if (intent == null) {
            complete = false;
        } else {
            // A missing extra reads as -1 and counts as failure, just like the null intent above,
            // so only an explicit 0 gives the success text.
            int retValue = intent.getIntExtra("returnValue", -1);
            if (retValue == 0)
                complete = true;
        }

        String title;
        String msg;
        String buttonText;
        // The language is read per call, so the dialog follows the current preference even if the
        // layout was chosen under another setting.
        if (korean) {
            title = "알림";
            buttonText = "예";
            if (complete)
                msg = "파일 삭제를 완료하였습니다.";
            else
                msg = "파일 삭제를 완료하지 못하였습니다.";
        } else {
            title = "Notice";
            buttonText = "Ok";
            if (complete)
                msg = "Delete all file success";
            else
                msg = "Cannot delete all file";
        }

        showDialog(title, msg, buttonText, false);
    }

    /**
     * Shows the logo image, removes the right-hand section from the layout with GONE and shows the
     * back button. The back button's drawable is picked from the language preference at call time.
     */
    final void initTitleBar() {
        Button exitButton = (Button) findViewById(R.id.button_back);
        ImageView titleImage = (ImageView) findViewById(R.id.imageview_title);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right_layout);

        titleImage.setBackgroundResource(R.drawable.camy_logo);
        rightLayout.setVisibility(View.GONE);

        exitButton.setVisibility(View.VISIBLE);

        exitButton.setOnClickListener(new ExitClickListener(this));


        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        boolean isKorean = sharedPrefs.getBoolean("pref_key_setting_language", false);
        if (isKorean)
            exitButton.setBackgroundResource(R.drawable.select_button_back_kr);
        else
            exitButton.setBackgroundResource(R.drawable.select_button_back);
    }

}
