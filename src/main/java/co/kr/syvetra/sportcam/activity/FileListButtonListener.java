/*
 * Dispatches clicks from the file list screen's buttons by view id. The video and photo buttons
 * set isVideoMode, enable the other button, disable themselves and reload files of that kind. The
 * upload buttons call the activity's Facebook or YouTube upload, and YouTube is allowed only in
 * video mode, with a localized notice otherwise. Delete passes the paths of the selected items to
 * a DeleteFilesTask, and play opens the item at selectedPosition in an external viewer.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import co.kr.syvetra.sportcam.MediaPaths;
import co.kr.syvetra.sportcam.R;

import java.util.ArrayList;

import media.MediaItem;

class FileListButtonListener implements View.OnClickListener {
	final FileListMemoryActivity activity;

	FileListButtonListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A disabled button, such as the one for the mode already shown, returns without doing
		// anything.
		if (!v.isEnabled())
			return;

		switch (v.getId()) {
		case R.id.menorylist_button_vodfile:
			activity.isVideoMode = true;
			activity.findViewById(R.id.menorylist_button_photofile)
					.setEnabled(true);
			v.setEnabled(false);
			activity.loadFiles(true);
			break;
		case R.id.menorylist_button_photofile:
			activity.isVideoMode = false;
			activity.findViewById(R.id.menorylist_button_vodfile)
					.setEnabled(true);
			v.setEnabled(false);
			activity.loadFiles(false);
			break;
		case R.id.menorylist_button_facebook:
			activity.uploadFacebook();
			break;
		case R.id.menorylist_button_youtube:
			if (activity.isVideoMode) {
				activity.uploadYoutube();
			} else {
				String title;
				String desc;
				String btn;

				SharedPreferences sP = PreferenceManager
						.getDefaultSharedPreferences(activity
								.getApplicationContext());
				// The language preference picks the Korean or English notice text, and the default
				// false means English.
				boolean isKr = sP.getBoolean("pref_key_setting_language", false);

				if (isKr) {
					title = "알림";
					desc = "동영상 파일만 업로드 가능 합니다.";
					btn = "확인";
				} else {
					title = "Notice";
					desc = "Can upload video files.";
					btn = "Ok";
				}

				AlertDialog dlg = new AlertDialog.Builder(activity)
						.setTitle(title)
						.setMessage(desc)
						.setPositiveButton(btn,
								new ShareNoticeDismissListener(this)).create();
				dlg.show();
			}
			break;
		case R.id.menorylist_button_delete:
			// Collects the path of every selected item; with no selection the task still runs over
			// an empty list and then reloads.
			ArrayList files = new ArrayList();
			for (int index = 0; index < activity.fileItems.size(); index++) {
				MediaItem item = (MediaItem) activity.fileItems.get(index);
				if (item.selected) {
					files.add(item.path);
				}

			}
			activity.deleteTask = new DeleteFilesTask(activity, activity,
					files, activity.isVideoMode);
			// The three nulls become the params array, which deleteFiles does not read.
			activity.deleteTask.execute(null, null, null);

			break;
		case R.id.menorylist_button_play:
			// Only runs when there is a selected index inside the list's current size.
			// selectedPosition is -1 when nothing is selected.
			if (activity.selectedPosition >= 0
					&& activity.fileItems.size() > activity.selectedPosition) {

				MediaItem item = (MediaItem) activity.fileItems.get(activity.selectedPosition);
				String videourl = MediaPaths.basePath + item.path;
				Log.d("dddd", "videourl : " + videourl);
				if (activity.isVideoMode) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(videourl), "video/mp4");
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + videourl),
							"image/*");
					activity.startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
}
