/*
 * Uploads the listed media files to Facebook on a background thread behind a non-cancelable
 * progress dialog, choosing video or photo upload from the activity's isVideoMode. The lifecycle
 * matches the delete task. onPreExecute shows a localized message, doInBackground loops over the
 * paths, and onPostExecute or cancellation dismisses the dialog and sends msgLoad so the activity
 * rebuilds its list. The progressDialog field links these UI-thread callbacks.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import co.kr.syvetra.sportcam.MediaPaths;
import co.kr.syvetra.sportcam.SportsCamApplication;

import com.rharham.SNS.FacebookClient;

import java.util.ArrayList;

public class FacebookUploadTask extends AsyncTask<String, Integer, String> {

	final FileListMemoryActivity activity;
	Context context;
	ArrayList files;
	ProgressDialog progressDialog;

	public FacebookUploadTask(FileListMemoryActivity activity, Context context,
			ArrayList files) {
		this.activity = activity;
		this.context = context;
		this.files = files;
	}

	/**
	 * For each entry the full path is MediaPaths.basePath plus the entry, and the client comes
	 * from SportsCamApplication on every pass. Videos get the same generated text as title and
	 * description with type video/mp4; photos get it as their caption. isVideoMode is read on the
	 * background thread for every file.
	 */
	protected String uploadToFacebook(String... params) {
		for (int index = 0; index < files.size(); index++) {
			String filePath = (String) files.get(index);

			FacebookClient facebookClient = SportsCamApplication
					.getFacebookClient(activity);

			if (activity.isVideoMode) {
				facebookClient.uploadVideo(facebookClient.getSession(),
						MediaPaths.basePath + filePath,
						"Example action camera video #" + filePath,
						"Example action camera video #" + filePath, "video/mp4");
			} else {
				facebookClient.uploadPhoto(facebookClient.getSession(),
						"Example action camera video #" + filePath,
						MediaPaths.basePath + filePath);
			}
		}
		return null;
	}

	/**
	 * Called from onPostExecute on the UI thread; the list reload is sent whatever the uploads
	 * returned.
	 */
	protected void finishUpload(String result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		activity.handler.sendEmptyMessage(FileListMemoryActivity.msgLoad);

	}

	protected void finishCancel(String result) {
		super.onCancelled(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		activity.handler.sendEmptyMessage(FileListMemoryActivity.msgLoad);
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadToFacebook(params);
	}

	@Override
	protected void onPostExecute(String result) {
		finishUpload(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String message;

		SharedPreferences sP = PreferenceManager
				.getDefaultSharedPreferences(activity.getBaseContext());
		// The language preference picks the Korean or English message, and the default false means
		// English.
		boolean isKr = sP.getBoolean("pref_key_setting_language", false);

		if (isKr) {
			message = "파일을 업로드 중입니다. 잠시만 기다려 주세요.";
		} else {
			message = "Wait for upload files.";
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		activity.handler.sendEmptyMessage(FileListMemoryActivity.msgLoad);
	}

	@Override
	protected void onCancelled(String result) {
		finishCancel(result);
	}
}
