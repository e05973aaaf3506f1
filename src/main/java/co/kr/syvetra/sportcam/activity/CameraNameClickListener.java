/*
 * Opens a text-entry dialog for renaming the camera when the bound view is tapped. The labels are
 * Korean when the boolean preference pref_key_setting_language is true and English otherwise,
 * which is also the default. Cancel goes to CameraNameCancelListener. OK hands the input field and
 * the language flag to CameraNameConfirmListener, which checks the name and sends it.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import co.kr.syvetra.sportcam.R;

class CameraNameClickListener implements View.OnClickListener {
	final SettingActivity activity;

	CameraNameClickListener(SettingActivity activity) {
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
			title = "카메라 이름 변경";
			content = "새로운 카메라 이름을 입력하세요.";
			yes = "확인";
			no = "취소";
		} else {
			title = "Change camera name";
			content = "Input new camera name";
			yes = "Ok";
			no = "Cancel";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity).
				setTitle(title)
				.setMessage(content)
				.setNegativeButton(no, new CameraNameCancelListener(this))
				.setPositiveButton(yes, new CameraNameConfirmListener(this, editTextInputBox, isKorean));
		// The inflated entry view sits inside a FrameLayout that is the dialog's custom view. It
		// is attached after create() and before show(), so it is in place when the dialog first
		// appears.
		FrameLayout fl = new FrameLayout(this.activity);
		builder.setView(fl);
		AlertDialog dlg = builder.create();
		fl.addView(textEntryView);
		dlg.show();
	}
}
