/*
 * Dialog button handler that starts the FacebookConnect activity from the file list activity,
 * without dismissing the dialog or finishing the activity itself.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.rharham.SNS.FacebookConnect;

class FacebookConnectDialogListener implements DialogInterface.OnClickListener {
	final FileListMemoryActivity activity;

	FacebookConnectDialogListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(activity, FacebookConnect.class);
		activity.startActivity(i);
	}
}
