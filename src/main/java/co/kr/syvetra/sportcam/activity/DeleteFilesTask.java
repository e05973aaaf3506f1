/*
 * Deletes a list of media files on a background thread behind a non-cancelable progress dialog,
 * then asks the file list activity to reload. onPreExecute builds the localized dialog on the UI
 * thread, and doInBackground deletes each path joined to MediaPaths.basePath. onPostExecute, or
 * either onCancelled variant, then dismisses the dialog and sends msgLoad to the activity's
 * handler. The progressDialog field carries the dialog between these callbacks and is set back to
 * null once dismissed.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import co.kr.syvetra.sportcam.MediaPaths;

import java.io.File;
import java.util.ArrayList;

public class DeleteFilesTask extends AsyncTask<String, Integer, String> {
	final FileListMemoryActivity activity;
	Context context;
	/**
	 * Paths relative to MediaPaths.basePath, kept as raw objects and cast to String when read.
	 */
	ArrayList files;
	ProgressDialog progressDialog;
	boolean isVideo;

	public DeleteFilesTask(FileListMemoryActivity activity, Context context,
			ArrayList files, boolean isVideo) {
		this.activity = activity;
		this.context = context;
		this.files = files;
		this.isVideo = isVideo;
	}

	/**
	 * Each entry is prefixed with MediaPaths.basePath before File.delete, whose boolean result is
	 * not checked, so a file that is already gone is passed over quietly; an empty list deletes
	 * nothing and still returns null.
	 */
	protected String deleteFiles(String... params) {
		for (int index = 0; index < files.size(); index++) {
			String filePath = (String) files.get(index);
			File deleteFile = new File(MediaPaths.basePath + filePath);
			deleteFile.delete();
		}

		return null;
	}

	/**
	 * Runs on the UI thread after the loop; the reload is requested whether or not every delete
	 * took effect.
	 */
	protected void finishDelete(String result) {
		super.onPostExecute(result);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// msgLoad makes FileListHandler rescan the media list and rebuild the adapter.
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
		return deleteFiles(params);
	}

	@Override
	protected void onPostExecute(String result) {
		finishDelete(result);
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
			message = "파일 삭제 중입니다. 잠시만 기다려 주세요.";
		} else {
			message = "Wait for delete files.";
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		// Not cancelable, so Back cannot dismiss the dialog while files are being removed.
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
