/*
 * Deletes the given device file paths one at a time on a background thread, behind a progress
 * dialog the user cannot dismiss. Each delete request waits until FileListReceiver sets the
 * activity's requestPending flag on a delete confirmation broadcast, so requests never overlap.
 * When all are done the dialog closes and the photo or video list, chosen by isVideo, is requested
 * again to show the result.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import co.kr.syvetra.sportcam.device.RemoteController;

import java.util.ArrayList;

public class DeleteDeviceFilesTask extends AsyncTask
{
	final DeviceFileListActivity activity;
	
	Context context;
	ArrayList files;
	boolean isVideo;
	public DeleteDeviceFilesTask( DeviceFileListActivity fileListActivity, Context c, ArrayList files, boolean isVideo ) {
		activity = fileListActivity;
		this.context = c;
		this.files = files;
		this.isVideo = isVideo;
	}
	
	ProgressDialog progressDialog;

	protected String deleteFiles(String... params) {

		// An empty list skips the loop, so the task just closes the dialog and reloads the list.
		for (int i = 0; i < files.size(); i ++)
		{
			String filePath = (String) files.get(i);
			// Cleared before the request goes out, so a confirmation that comes back at once is
			// kept.
			activity.requestPending = false;
			// isVideo picks the device call, since video files and photo files are deleted through
			// separate requests.
			if( isVideo )
			{
				RemoteController.getInstance().deleteSelectFile(filePath);
			}
			else
			{
				RemoteController.getInstance().deleteSelectPhotoFile(filePath);
			}
			
			// wait until the device reports the deletion
			while (!activity.requestPending)
			{
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					// cancel(true) interrupts the wait, which ends the task.
					return null;
				}
			}
		}
		return null;
	}

	protected void onDeleteCancelled(String result) {
		// AsyncTask's onCancelled(Object) calls onCancelled(), which already dismisses the dialog,
		// so the check below then finds it null.
		super.onCancelled(result);
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected void onDeleteFinished(String result) {
		super.onPostExecute(result);
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if(isVideo)
		{
			RemoteController.getInstance().getVideoFileList();
		}
		else
		{
			RemoteController.getInstance().getPhotoFileList();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The params array is only passed through; deleteFiles reads the paths from the files
		// field.
		return deleteFiles((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onCancelled(Object result) {
		onDeleteCancelled(((String) result));
	}

	@Override
	protected void onPostExecute(Object result) {
		onDeleteFinished(((String) result));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		boolean lang = prefs.getBoolean("pref_key_setting_language", false);
		String message = lang ? "\ud30c\uc77c \uc0ad\uc81c \uc911\uc785\ub2c8\ub2e4. \uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694." : "Wait for delete files.";
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// Not cancelable, so the dialog closes only in onPostExecute or a cancel callback.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
