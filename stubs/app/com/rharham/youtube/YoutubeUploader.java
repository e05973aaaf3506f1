/*
 * Stand-in for the outside YouTube library, which can't be had: sign-in is not rebuilt. The login
 * state is kept in the phone's preferences (set by YoutubeLoginActivity), and an upload reads the
 * file and logs what it would have sent.
 */
package com.rharham.youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class YoutubeUploader {
	static final String loginKey = "youtube_logged_in";

	final SharedPreferences prefs;

	public YoutubeUploader(Context context) {
		prefs = context.getSharedPreferences("stand_in_accounts", Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean(loginKey, false);
	}

	public void logout() {
		prefs.edit().putBoolean(loginKey, false).commit();
	}

	/** Reads the whole file and logs what would have been sent. */
	public void uploadPath(String path, String mimeType, String title, String description) throws IOException {
		if (!isLoggedIn()) {
			throw new IOException("not logged in");
		}
		long sent = 0;
		InputStream in = new FileInputStream(path);
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				sent += n;
			}
		} finally {
			in.close();
		}
		Log.i("StandInUpload", "sent " + path + " (" + sent + " bytes, " + mimeType + "): " + title);
	}
}
