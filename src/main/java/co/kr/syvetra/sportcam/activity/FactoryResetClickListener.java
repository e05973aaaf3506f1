/*
 * Asks for confirmation before a factory reset. The prompt text and the Yes/No labels follow the
 * pref_key_setting_language flag: Korean when it is true, English otherwise. Yes goes to
 * FactoryResetConfirmListener, which requests the reset, and No goes to
 * FactoryResetCancelListener, which only closes the dialog.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

class FactoryResetClickListener implements View.OnClickListener {
	final SettingActivity activity;

	FactoryResetClickListener(SettingActivity activity) {
		this.activity = activity;
	}
    	
    	@Override
		public void onClick(View v) {
        	String title;
			String content;
    		String yes;
    		String no;
        	if(PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false)){
        		title = "알림";
        		content = "모든 파일을 삭제하고 기기를 초기상태로 설정합니다.\n계속하시겠습니까?";
        		yes = "예";
        		no = "아니오";
        	}else {
        		title = "Notice";
        		content = "Set device to factory settings.\nContinue?";
        		yes = "Yes";
        		no = "No";
        	}
         	// The builder is given the activity rather than the application context, because a
         	// dialog must be tied to a window.
         	AlertDialog.Builder builder = new AlertDialog.Builder(FactoryResetClickListener.this.activity);
			builder.setTitle(title)
			 		.setMessage(content)
			 		.setPositiveButton(yes, new FactoryResetConfirmListener(this))
			 		.setNegativeButton(no, new FactoryResetCancelListener(this))
			 		.create().show();
    	}
    }
