package co.kr.syvetra.sportcam;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import co.kr.syvetra.sportcam.device.RemoteController;

import com.rharham.SNS.FacebookClient;
import com.rharham.youtube.YoutubeUploader;

/**
 * Application of the remote: holds the state that the screens share and reads the settings that
 * the app starts with.
 */
public class SportsCamApplication extends Application {

	/**
	 * Set when the camera's Wi-Fi is turned off; the camera screens then close on resume and the
	 * main screen goes back to the connect screen, which clears it.
	 */
	public static boolean needReconnect = false;

	/** Seconds of the running recording. */
	public static long elapsedSeconds = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any screen starts, so every path built from basePath ends in "/SportsCam"
		// under external storage.
		MediaPaths.basePath = Environment.getExternalStorageDirectory().getPath() + "/SportsCam";
		// A saved address replaces the host; with none saved, the current cameraHost value is
		// kept.
		RemoteController.cameraHost = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("pref_key_camera_address", RemoteController.cameraHost);
	}

	/**
	 * A new client is made on every call; none is held here.
	 */
	public static FacebookClient getFacebookClient(Context context) {
		return new FacebookClient(context);
	}

	public static YoutubeUploader getYoutubeUploader(Context context) {
		return new YoutubeUploader(context);
	}
}
