/*
 * Checks the three password fields of the wifi-password dialog. If every rule holds, the new
 * password is sent to the camera as wifi_passwd, and then the activity's reboot notice is shown.
 * Failed checks and any exception produce a localized toast, and the dialog is dismissed in every
 * case.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import co.kr.syvetra.sportcam.device.RemoteController;

class WifiPasswordConfirmListener implements DialogInterface.OnClickListener {
	final WifiPasswordClickListener owner;
	private final EditText currentPass;
	private final EditText newPass;
	private final EditText confirmPass;
	private final boolean korean;

	WifiPasswordConfirmListener(WifiPasswordClickListener owner, EditText currentPass, EditText newPass, EditText confirmPass, boolean korean) {
		this.owner = owner;
		this.currentPass = currentPass;
		this.newPass = newPass;
		this.confirmPass = confirmPass;
		this.korean = korean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String curPass = this.currentPass.getText().toString();
			String newPasswd = this.newPass.getText().toString();
			String newPassConfirm = this.confirmPass.getText().toString();
			// The current password must equal activity.wifiPassword, and the two new entries must
			// match. The new password must also be 8 to 63 printable ASCII characters, so a
			// 7-character password fails even when both entries agree.
			if (!curPass.equals(owner.activity.wifiPassword) || !newPasswd.equals(newPassConfirm) || newPasswd.length() < 8 || newPasswd.length() > 63 || !owner.activity.isPrintableAscii(newPasswd)) {
				if (this.korean) {
					Toast.makeText(owner.activity, "비밀번호 입력이 잘못되었습니다. 다시 확인해 주세요.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(owner.activity, "Input value is incorrect. Try again", Toast.LENGTH_LONG).show();
				}
			} else {
				// As with the other string settings, the value is sent with an "s" prefix before
				// the new password.
				RemoteController.getInstance().changeSetting("wifi_passwd", "s" + newPasswd);
				owner.activity.showRebootNotice();
			}
		} catch (Exception e) {
			if (this.korean) {
				Toast.makeText(owner.activity, "비밀번호 입력이 잘못되었습니다. 다시 확인해 주세요.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(owner.activity, "Input value is incorrect. Try again", Toast.LENGTH_LONG).show();
			}
		}
		dialog.dismiss();
	}
}
