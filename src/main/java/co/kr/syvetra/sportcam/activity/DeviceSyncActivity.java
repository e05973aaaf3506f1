/*
 * Drives the camera connection screen by switching among three layouts (waiting, failed,
 * connected) and recording which one is shown in connectState. onCreate builds a filter for four
 * local broadcast actions. onResume registers the receiver, shows the waiting screen if the state
 * is still waiting, and asks RemoteController to start its encoder if needed. onPause and
 * onDestroy unregister the receiver. The waiting screen posts two delayed timeout messages to the
 * handler, and the connected screen cancels them and posts its own delayed message. A saved
 * language preference picks Korean or English text for all three screens.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

/**
 * 연결 모듈
 *
 */
public class DeviceSyncActivity extends FragmentActivity {
	
	/**
	 * The three values connectState can hold; each show method sets its own value before changing
	 * the layouts.
	 */
	static final int STATE_WAIT = 0;		// 연결 대기중
	static final int STATE_FAIL = 1;		// 연결 실패
	static final int STATE_SUCCESS = 2;	// 연결 성공

	/**
	 * Message codes posted to the handler: showWaiting posts MSG_WAIT_TIMEOUT after 2000 ms and
	 * MSG_FAIL_TIMEOUT after 15000 ms, and showConnected removes both and posts MSG_CONNECTED
	 * after 2000 ms.
	 */
	static final int MSG_WAIT_TIMEOUT = 0;		// 연결 대기 타임아웃
	static final int MSG_CONNECTED = 1;		// 연결 완료
	static final int MSG_FAIL_TIMEOUT = 2;		// 연결 실패 타임아웃
	static final int MSG_RETRY = 3;	// 연결 재시도

	ImageView syncAnimation;
	/**
	 * onResume checks this field, so a screen that already reached failure or success is not reset
	 * to waiting when the activity resumes.
	 */
	int connectState = STATE_WAIT;	// 연결 상태
	LocalBroadcastManager broadcastManager;	// 리시버
	IntentFilter intentFilter;	// 리시버 필터

	/** 연결 상태 핸들러 */
	Handler handler = new DeviceSyncHandler(this);

	/** 현재 리시버 */
	BroadcastReceiver receiver = new DeviceSyncStatusReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("dddd", "Device sync - onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devicesync_activity);
		syncAnimation = (ImageView)findViewById(R.id.sync_animation);
		initTitleBar();
		animate(true);
		// The filter and manager are kept in fields because onResume registers the receiver with
		// them on every resume, and onPause removes it each time.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("noConnectionStatusNotification");
		intentFilter.addAction("changeInConnectionStatusNotification");
		intentFilter.addAction("startSessionRefusalNotification");
		intentFilter.addAction("cameraSeveredConnectionNotification");
		findViewById(R.id.imageButtonReConnect).setOnClickListener(new DeviceSyncRefreshClickListener(this));
		
		findViewById(R.id.buttonShortCut).setOnClickListener(new DeviceSyncFileListClickListener(this));
		connectState = STATE_WAIT;
	}
	
	/** 애니메이션 재생 
	 * @param flag <code>true</code> 재생함 */
	final void animate(boolean flag) {
		// The view's background must be an AnimationDrawable, or the cast throws. Calling stop
		// before start restarts the animation from its first frame, because start does nothing
		// while the animation is already running.
		AnimationDrawable anim = (AnimationDrawable)syncAnimation.getBackground();
		if (flag) {
			anim.stop();
			anim.start();
		} else {
			anim.stop();
		}
	}
	
	/** 타이틀 바 설정 */
	private void initTitleBar() {
		Button btnBack = (Button)findViewById(R.id.button_back);
		ImageView imageViewTitle = (ImageView)findViewById(R.id.imageview_title);
		LinearLayout layoutRight = (LinearLayout)findViewById(R.id.right_layout);
		ImageView imageviewSdcard = (ImageView)findViewById(R.id.sdcard_check);
		ImageView imageviewWifi = (ImageView)findViewById(R.id.wifi_check);
		ImageView imageviewBattery = (ImageView)findViewById(R.id.battery_check);
		imageViewTitle.setBackgroundResource(R.drawable.camy_logo);
		// The right-hand status area and the back button are hidden here, but the back listener is
		// still attached, so it works if the button is shown later.
		layoutRight.setVisibility(View.GONE);
		btnBack.setVisibility(View.GONE);
		
		btnBack.setOnClickListener(new DeviceSyncBackClickListener(this));
	}

	private void resetState() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 리스너 해제 시도
		try {
			// Both onPause and onDestroy try to unregister, and any exception is swallowed, so a
			// receiver that is already unregistered does not break teardown.
			broadcastManager.unregisterReceiver(receiver);
		} catch (Exception dontcare) {
			// 미등록 에러 무시
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 리스너 해제 시도
		try {
			broadcastManager.unregisterReceiver(receiver);
		} catch (Exception dontcare) {
			// 미등록 에러 무시
		}
	}

	@Override
	protected void onResume() {
		// needReconnect is cleared on every resume, before the receiver is registered and the
		// screen state is checked.
		resetState();
		SportsCamApplication.needReconnect = false;
		super.onResume();
		// 리스너 시작
		broadcastManager.registerReceiver(receiver, intentFilter);
		if(connectState == STATE_WAIT)
			showWaiting();
		RemoteController.getInstance().sendStartEncoderIfNeeded();
		
	}
	
	/** 연결 중 화면 표시 */
	final void showWaiting() {
		// Timeouts left pending from an earlier call are not removed here, so each call queues
		// another pair of delayed messages.
		connectState = STATE_WAIT;
		findViewById(R.id.layoutConnectWaitRoot).setVisibility(View.VISIBLE);
		findViewById(R.id.layoutConnectFailRoot).setVisibility(View.GONE);
		findViewById(R.id.layoutConnectSuccessRoot).setVisibility(View.GONE);
		TextView waitMessage1 = (TextView)findViewById(R.id.textview_wait_message1); 
		// A stored true selects the Korean strings and shortcut image. A missing preference
		// defaults to false, which gives English.
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_key_setting_language", false)) {
			waitMessage1.setText(R.string.please_wait_kr);
			((Button)findViewById(R.id.buttonShortCut)).setBackgroundResource(R.drawable.shortcut_kr_android);
		} 
		else {
			waitMessage1.setText(R.string.please_wait_eng);
			((Button)findViewById(R.id.buttonShortCut)).setBackgroundResource(R.drawable.shortcut_en_android);
		}
		findViewById(R.id.textview_wait_message2).setVisibility(View.INVISIBLE);
		findViewById(R.id.textview_wait_message3).setVisibility(View.INVISIBLE);
		findViewById(R.id.textview_wait_message4).setVisibility(View.INVISIBLE);
		// Sets RemoteController's static control flag on and its protocol flag off before the
		// timeouts are scheduled.
		RemoteController.controlThreadFlag = true;
		RemoteController.protocolThreadFlag = false;
		// 타임아웃 설정
		handler.sendEmptyMessageDelayed(MSG_WAIT_TIMEOUT, 2000L);
		handler.sendEmptyMessageDelayed(MSG_FAIL_TIMEOUT, 15000L);
	}

	/** 연결 성공 화면 표시 */
	final void showConnected() {
		
		// Removing both pending timeouts first keeps a late wait or fail timeout from reaching the
		// handler after success.
		handler.removeMessages(MSG_WAIT_TIMEOUT);
		handler.removeMessages(MSG_FAIL_TIMEOUT);
		connectState = STATE_SUCCESS;
		findViewById(R.id.layoutConnectWaitRoot).setVisibility(View.GONE);
		findViewById(R.id.layoutConnectFailRoot).setVisibility(View.GONE);
		findViewById(R.id.layoutConnectSuccessRoot).setVisibility(View.VISIBLE);
		TextView waitMessage1 = (TextView)findViewById(R.id.textview_wait_message1); 
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_key_setting_language", false)) 
		{
			waitMessage1.setText(R.string.connect_success_kr);
			((Button)findViewById(R.id.buttonShortCut)).setBackgroundResource(R.drawable.shortcut_kr_android);
		} else 
		{
			waitMessage1.setText(R.string.connect_success_eng);
			((Button)findViewById(R.id.buttonShortCut)).setBackgroundResource(R.drawable.shortcut_en_android);
		}
		findViewById(R.id.textview_wait_message2).setVisibility(View.INVISIBLE);
		findViewById(R.id.textview_wait_message3).setVisibility(View.INVISIBLE);
		findViewById(R.id.textview_wait_message4).setVisibility(View.INVISIBLE);

		// The success layout stays on screen for 2000 ms before the handler receives
		// MSG_CONNECTED.
		handler.sendEmptyMessageDelayed(MSG_CONNECTED, 2000L);
	}
	
	/** 연결 실패 화면 표시 */
	final void showConnectFail() {

		// Stops the RemoteController service before showing the failure layout. Unlike
		// showConnected, this method leaves any pending handler messages in place.
		stopService(new Intent(this, RemoteController.class));
		connectState = STATE_FAIL;
		findViewById(R.id.layoutConnectWaitRoot).setVisibility(View.GONE);
		findViewById(R.id.layoutConnectFailRoot).setVisibility(View.VISIBLE);
		findViewById(R.id.layoutConnectSuccessRoot).setVisibility(View.GONE);
		TextView text1 = (TextView)findViewById(R.id.textview_wait_message1); 
		TextView text2 = (TextView)findViewById(R.id.textview_wait_message2); 
		TextView text3 = (TextView)findViewById(R.id.textview_wait_message3); 
		TextView text4 = (TextView)findViewById(R.id.textview_wait_message4); 
		if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_key_setting_language", false)) {
			text1.setText(R.string.connect_fail_kr1);
			text2.setText(R.string.connect_fail_kr2);
			text3.setText(R.string.connect_fail_kr3);
			text4.setText(R.string.connect_fail_kr4);
			
			((Button)findViewById(R.id.buttonShortCut)).setBackgroundResource(R.drawable.shortcut_kr_android);
		} else {
			text1.setText(R.string.connect_fail_eng1);
			text2.setText(R.string.connect_fail_eng2);
			text3.setText(R.string.connect_fail_eng3);
			text4.setText(R.string.connect_fail_eng4);
			
			((Button)findViewById(R.id.buttonShortCut)).setBackgroundResource(R.drawable.shortcut_en_android);
			
		}
		
		text2.setVisibility(View.VISIBLE);
		text3.setVisibility(View.VISIBLE);
		text4.setVisibility(View.VISIBLE);
		
}

}
