/*
 * Single click handler for the file list screen's buttons, dispatching on view id. The photo and
 * video buttons set activity.isVideoMode, disable themselves and enable the other, show a progress
 * dialog held in activity.progressDialog and request the matching list from the device;
 * DeviceFileListHandler or FileListReceiver later dismiss that dialog. Play opens the selected
 * item's URL in an outside viewer, while download and delete gather the paths of checked items and
 * start DownloadFilesTask or DeleteDeviceFilesTask.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceFileListButtonListener implements View.OnClickListener {
	
	final DeviceFileListActivity activity;
	
	DeviceFileListButtonListener(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onClick(View v) {
		// Clicks reported for a disabled view are ignored, so the button of the list already shown
		// does nothing.
		if (v.isEnabled()) {
			switch (v.getId()) {
			case R.id.button_device_file_photofile:
				// isVideoMode false means the photo list is shown; later actions use this flag
				// to pick photo or video handling.
				activity.isVideoMode = false;
				activity.findViewById(R.id.button_device_file_vodfile)
						.setEnabled(true);
				v.setEnabled(false);
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
				// A true language preference selects the localized message, false the English one.
				boolean lang = prefs.getBoolean("pref_key_setting_language", false);
				String message = lang ? "\ud30c\uc77c\ub9ac\uc2a4\ud2b8\ub97c \ubd88\ub7ec\uc624\ub294 \uc911\uc785\ub2c8\ub2e4.\n \uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694." : "Wait for read file list.";

				// Stored on the activity, replacing any earlier reference, so the handler and
				// receiver can dismiss it when the list arrives.
				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage(message);
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
				
				RemoteController.getInstance().getPhotoFileList();
				break;

			case R.id.button_device_file_vodfile:
				// isVideoMode true marks the video list, so play opens the file as video and
				// delete and download act on videos.
				activity.isVideoMode = true;
				activity.findViewById(R.id.button_device_file_photofile)
						.setEnabled(true);
				v.setEnabled(false);
				
				SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
				boolean lang2 = prefs2.getBoolean("pref_key_setting_language", false);
				String message2 = lang2 ? "\ud30c\uc77c\ub9ac\uc2a4\ud2b8\ub97c \ubd88\ub7ec\uc624\ub294 \uc911\uc785\ub2c8\ub2e4.\n \uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694." : "Wait for read file list.";

				activity.progressDialog = new ProgressDialog(activity);
				activity.progressDialog.setMessage(message2);
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
				
				RemoteController.getInstance().getVideoFileList();
				break;

			case R.id.button_device_file_play:
				// selectedIndex is -1 when nothing is selected; for example index 2 with three
				// items plays, while index 2 with two items does nothing.
				if (activity.selectedIndex >= 0
						&& activity.fileItems.size() > activity.selectedIndex) {
					// The item's path field is appended after the port, giving the URL the outside
					// viewer fetches.
					String videoUrl = "http://" + RemoteController.cameraHost + ":8235/"
							+ ((JSONObject) activity.fileItems
									.get(activity.selectedIndex)).optString("path");
					Log.d("dddd", "videourl : " + videoUrl);
					
					// isVideoMode decides the MIME type, so either a video player or an image
					// viewer is offered.
					if(activity.isVideoMode)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
						activity.startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(videoUrl), "image/*");
		                activity.startActivity(intent);
					}
				}
				break;

			case R.id.button_device_file_down:
				ArrayList filesArrayList = new ArrayList();
				// Items never clicked have no isChecked key, so getBoolean throws and the item is
				// skipped through the catch.
				for (int i = 0; i < activity.fileItems.size(); i++) {
					JSONObject item = (JSONObject) activity.fileItems.get(i);

					try {
						boolean isChecked = item.getBoolean("isChecked");
						if (isChecked) {
							filesArrayList.add(item.optString("path"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The activity serves as both the owning activity and the dialog context.
				DownloadFilesTask downloadFilesTask = new DownloadFilesTask(activity, activity,
						filesArrayList, activity.isVideoMode);
				// The three null strings are not read by the task.
				downloadFilesTask.execute(new String[]{null, null, null});
				break;

			case R.id.button_device_file_delete:

				ArrayList filesDeleteArrayList = new ArrayList();
				for (int i = 0; i < activity.fileItems.size(); i++) {
					JSONObject item = (JSONObject) activity.fileItems.get(i);

					try {
						boolean isChecked = item.getBoolean("isChecked");
						if (isChecked) {
							filesDeleteArrayList.add(item.optString("path"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// Held in activity.fileTask; with no checked items the task still runs, closes its
				// dialog and reloads the list.
				activity.fileTask = new DeleteDeviceFilesTask(activity, activity,
						filesDeleteArrayList, activity.isVideoMode);
				activity.fileTask.execute(new String[]{null, null, null});

				break;
			default:
				break;
			}
		}
	}

}
