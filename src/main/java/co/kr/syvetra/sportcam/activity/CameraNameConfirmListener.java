/*
 * Handles the OK button of the camera-name dialog by reading the typed text. An empty name gets a
 * localized error toast; any other name is sent to the camera through RemoteController as the
 * camera_name setting. Any exception along the way shows the same toast, and the dialog is
 * dismissed in every case.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import co.kr.syvetra.sportcam.device.RemoteController;

class CameraNameConfirmListener implements DialogInterface.OnClickListener {
	final CameraNameClickListener owner;
	private final EditText nameInput;
	private final boolean korean;

	CameraNameConfirmListener(CameraNameClickListener owner, EditText nameInput, boolean korean) {
		this.owner = owner;
		this.nameInput = nameInput;
		this.korean = korean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			String newName = this.nameInput.getText().toString();
			if (newName.length() < 1) {
				if (this.korean) {
					Toast.makeText(this.owner.activity, "카메라 이름의 입력이 잘못되었습니다. 다시 확인해 주세요.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this.owner.activity, "Input value is incorrect. Try again", Toast.LENGTH_LONG).show();
				}
			} else {
				// The value is prefixed with "s", so the name "Cam1" goes out as "sCam1".
				RemoteController.getInstance().changeSetting("camera_name", "s" + newName);
			}
		} catch (Exception e) {
			if (this.korean) {
				Toast.makeText(this.owner.activity, "카메라 이름의 입력이 잘못되었습니다. 다시 확인해 주세요.", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.owner.activity, "Input value is incorrect. Try again", Toast.LENGTH_LONG).show();
			}
		}
		dialog.dismiss();
	}
}
