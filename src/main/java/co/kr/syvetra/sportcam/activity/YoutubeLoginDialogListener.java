/*
 * Dialog button handler that opens YoutubeLoginActivity from the file list activity; it does not
 * dismiss the dialog or finish the activity itself.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.rharham.youtube.YoutubeLoginActivity;

class YoutubeLoginDialogListener implements DialogInterface.OnClickListener {
	final FileListMemoryActivity activity;

	YoutubeLoginDialogListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(activity, YoutubeLoginActivity.class);
		activity.startActivity(i);
	}
}
