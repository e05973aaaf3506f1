/*
 * Runs the copy on a background thread behind a progress dialog the user cannot dismiss, then on
 * completion closes the dialog and asks the device for the photo or video list again according to
 * isVideo. Files are fetched one after another; a failure on one file is printed and the loop
 * moves on to the next. The params passed to execute are not read; the paths come from the
 * constructor.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import co.kr.syvetra.sportcam.MediaPaths;
import co.kr.syvetra.sportcam.device.RemoteController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Copies the given device files over HTTP into MediaPaths.basePath, keeping each file's relative
 * path.
 */
public class DownloadFilesTask extends AsyncTask {
	
	final DeviceFileListActivity activity;
	
	Context context;
	ArrayList files;
	boolean isVideo;

	public DownloadFilesTask(DeviceFileListActivity fileListActivity, Context c, ArrayList files, boolean isVideo) {
		activity = fileListActivity;
		this.context = c;
		this.files = files;
		this.isVideo = isVideo;
	}
	
	ProgressDialog progressDialog;

	protected String downloadFiles(String... params) {

		for (int i = 0; i < files.size(); i++) {

			// filePath is relative to the camera's web root and also sets the local subfolder
			// under basePath.
			String filePath = (String) files.get(i); // /vid/1383378257180-0719.mp4
			String downloadUrl = "http://" + RemoteController.cameraHost + ":8235/" + filePath;
			String downPath = MediaPaths.basePath + "/" + filePath;

			try {
				// A path that resolves outside basePath, for example through "..", is skipped and
				// never downloaded.
				if (!isInsideBase(new File(downPath))) {
					Log.d("dddd", "skipped path : " + filePath);
					continue;
				}
				
				// Nothing is written to disk until the check above passes and the connection
				// opens, so a failed request leaves no file behind.
				InputStream is = new URL(downloadUrl).openStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				Log.d("dddd","download path : "+downPath);

				
				// check if file directory exist
				// or create if not
				File fileDir = new File(downPath.substring(0,
						downPath.lastIndexOf("/")));
				fileDir.mkdirs();

				File downFile = new File(downPath);
				if (!downFile.exists()) {
					// FileOutputStream truncates an existing file anyway, so a repeated download
					// overwrites it.
					downFile.createNewFile();
				}
				FileOutputStream fos = new FileOutputStream(downFile);
				BufferedOutputStream bos = new BufferedOutputStream(fos);

				// Copies one byte at a time; both streams are closed however the copy ends, and a
				// file cut short by a failed read is removed.
				try {
					while (true) {
						int next = bis.read();
						if (next == -1) {
							bos.flush();
							bos.close();
							break;
						}
						bos.write(next);
					}
				} catch (IOException e) {
					downFile.delete();
					// Rethrown to the outer catch, which prints it and continues with the next
					// file.
					throw e;
				} finally {
					bis.close();
					bos.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static boolean isInsideBase(File target) throws IOException {
		// Canonical form resolves ".." and links; the trailing separator stops a sibling such as
		// B2 from passing the prefix test for base B, so B2/x is rejected while B/x is accepted.
		String base = new File(MediaPaths.basePath + "/").getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}

	protected void onDownloadCancelled(String result) {
		// AsyncTask's onCancelled(Object) calls onCancelled(), which already closes the dialog, so
		// this check then finds it null.
		super.onCancelled(result);
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	protected void onDownloadFinished(String result) {
		super.onPostExecute(result);
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		// Reloads the list of the media type that was just downloaded.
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
		return downloadFiles((String[]) params);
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
		onDownloadCancelled(((String) result));
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadFinished(((String) result));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		boolean lang = prefs.getBoolean("pref_key_setting_language", false);
		String message = lang ? "\ud30c\uc77c\uc744 \ub2e4\uc6b4\ub85c\ub4dc \uc911\uc785\ub2c8\ub2e4. \uc7a0\uc2dc\ub9cc \uae30\ub2e4\ub824 \uc8fc\uc138\uc694." : "Wait for download files.";
		
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
