/*
 * Opens a dialog for changing the wifi network password when the bound view is tapped. It inflates
 * the Korean or the English layout according to pref_key_setting_language, and the labels follow
 * the same flag. OK passes the current, new and confirm fields plus the language flag to
 * WifiPasswordConfirmListener. Cancel goes to WifiPasswordCancelListener.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import co.kr.syvetra.sportcam.R;

class WifiPasswordClickListener implements View.OnClickListener {
	final SettingActivity activity;

	WifiPasswordClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View textEntryView;
		String no, yes, title, content;
		boolean isKorean = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false);
		if (isKorean) {
			textEntryView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.dialog_change_password_kr, null);
			no = "취소";
			yes = "확인";
			title = "무선네트워크 비밀번호 변경";
			content = "아래 양식들을 채워 주세요.";
		} else {
			textEntryView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.dialog_change_password, null);
			no = "Cancel";
			yes = "Ok";
			title = "Change wifi network password";
			content = "Input followed from";
		}
		// Both layouts must contain these three ids. If one is missing, the field is null, and the
		// confirm listener throws on getText; it catches that and reports it as bad input.
		final EditText editTextCurPass = (EditText) textEntryView.findViewById(R.id.editTextCurPass);
		final EditText editTextNewPass = (EditText) textEntryView.findViewById(R.id.editTextNewPass);
		final EditText editTextNewPassConfirm = (EditText) textEntryView.findViewById(R.id.editTextNewPassConfirm);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).setTitle(title)
				.setMessage(content)
				.setNegativeButton(no, new WifiPasswordCancelListener(this))
				.setPositiveButton(yes, new WifiPasswordConfirmListener(this, editTextCurPass, editTextNewPass, editTextNewPassConfirm, isKorean));
		// The entry view is added to the FrameLayout after create() and before show().
		FrameLayout fl = new FrameLayout(this.activity);
		builder.setView(fl);
		AlertDialog dlg = builder.create();
		fl.addView(textEntryView);
		dlg.show();
	}
}
