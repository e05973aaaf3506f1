package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import co.kr.syvetra.sportcam.R;

/** 인트로 화면 */
public class IntroActivity extends Activity {

	static final int msgStart = 0;	// 시작
	static final int msgNext = 1;	// 지연된 작업 
	Handler handler = new IntroHandler(this);
	
	/** 지연된 작업 요청 
	 * @param delay 지연 시간 */
	final void sendDelayed(int delay) {
		// delay is in milliseconds before msgNext is handled.
		handler.sendEmptyMessageDelayed(msgNext, delay);
	}
	
	/** 진행 막대 설정 
	 * @param progress 0 - 100 */
	final void updateProgress(int progress) {
		((ProgressBar)findViewById(R.id.progressbar_loading)).setProgress(progress);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		
		// The loading screen stays for 3 s before msgNext is handled.
		handler.sendEmptyMessageDelayed(msgNext, 3000L);
	}
}
