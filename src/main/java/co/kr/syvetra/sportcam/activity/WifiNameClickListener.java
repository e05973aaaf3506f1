/*
 * Opens a text-entry dialog for a new wifi network name when the bound view is tapped. The labels
 * follow the pref_key_setting_language flag and are Korean when it is true. Cancel goes to
 * WifiNameCancelListener. OK passes the input field and the language flag to
 * WifiNameConfirmListener, which checks the name and sends it.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import co.kr.syvetra.sportcam.R;

class WifiNameClickListener implements View.OnClickListener {
	final SettingActivity activity;

	WifiNameClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String title;
		String content;
		String yes;
		String no;
		LayoutInflater factory = LayoutInflater.from(this.activity.getApplicationContext());
		final View textEntryView = factory.inflate(R.layout.dialog_inputbox, null);
		final EditText editTextInputBox = (EditText) textEntryView.findViewById(R.id.editTextInputBox);
		boolean isKorean = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("pref_key_setting_language", false);
		if (isKorean) {
			title = "무선네트워크 이름 변경";
			content = "새로운 무선네트워크 이름을 입력하세요.";
			yes = "확인";
			no = "취소";
		} else {
			title = "Change wifi network name";
			content = "Input new wifi network name";
			yes = "Ok";
			no = "Cancel";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).
				setTitle(title)
				.setMessage(content)
				.setNegativeButton(no, new WifiNameCancelListener(this))
				.setPositiveButton(yes, new WifiNameConfirmListener(this, editTextInputBox, isKorean));
		// The entry view sits in a FrameLayout that is the dialog's custom view. It is attached
		// after create() and before show(), so it is there when the dialog opens.
		FrameLayout fl = new FrameLayout(this.activity);
		builder.setView(fl);
		AlertDialog dlg = builder.create();
		fl.addView(textEntryView);
		dlg.show();
	}
}
