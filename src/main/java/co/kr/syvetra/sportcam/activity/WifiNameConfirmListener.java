/*
 * Checks the name typed in the wifi-name dialog. A valid name is sent to the camera as the
 * wifi_ssid setting, and then the activity's reboot notice is shown. Invalid input or any
 * exception gives a localized toast, and the dialog is dismissed either way.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import co.kr.syvetra.sportcam.device.RemoteController;

class WifiNameConfirmListener implements DialogInterface.OnClickListener {
	final WifiNameClickListener owner;
	private final EditText ssidInput;
	private final boolean korean;

	WifiNameConfirmListener(WifiNameClickListener owner, EditText ssidInput, boolean korean) {
		this.owner = owner;
		this.ssidInput = ssidInput;
		this.korean = korean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String newSSID = this.ssidInput.getText().toString();
			// An accepted name is printable ASCII and 2 to 32 characters long: "A" fails, while
			// "Cam01" passes.
			if (!owner.activity.isPrintableAscii(newSSID) || newSSID.length() < 2 || newSSID.length() > 32) {
				if (this.korean) {
					Toast.makeText(this.owner.activity, "무선네트워크 이름의 입력이 잘못되었습니다. 다시 확인해 주세요.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this.owner.activity, "Input value is incorrect. Try again", Toast.LENGTH_LONG).show();
				}
			} else {
				// The value goes out with an "s" prefix, so "Cam01" is sent as "sCam01".
				RemoteController.getInstance().changeSetting("wifi_ssid", "s" + newSSID);
				owner.activity.showRebootNotice();
			}
		} catch (Exception e) {
			if (this.korean) {
				Toast.makeText(this.owner.activity, "SSID 입력이 잘못되었습니다. 다시 확인해 주세요.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.owner.activity, "Input value is incorrect. Try again", Toast.LENGTH_LONG).show();
			}
		}
		dialog.dismiss();
	}
}
