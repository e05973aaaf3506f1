/*
 * Stand-in for the outside Facebook library, which can't be had: sign-in is not rebuilt. The login
 * state is kept in the phone's preferences (set by FacebookConnect), and an upload reads the file
 * and logs what it would have sent.
 */
package com.rharham.SNS;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FacebookClient {
	static final String prefsName = "stand_in_accounts";
	static final String loginKey = "facebook_logged_in";

	final SharedPreferences prefs;

	public FacebookClient(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean(loginKey, false);
	}

	public void logout() {
		prefs.edit().putBoolean(loginKey, false).commit();
	}

	/** The session is the login state: null when logged out. */
	public String getSession() {
		return isLoggedIn() ? "facebook-session" : null;
	}

	public boolean uploadVideo(String session, String path, String title, String description, String mimeType) {
		return upload(session, path, title + " (" + mimeType + ")");
	}

	public boolean uploadPhoto(String session, String caption, String path) {
		return upload(session, path, caption);
	}

	/** Reads the whole file and logs what would have been sent; false when logged out or unreadable. */
	static boolean upload(String session, String path, String text) {
		if (session == null) {
			return false;
		}
		long sent = 0;
		try {
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					sent += n;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.w("StandInUpload", "cannot read " + path, e);
			return false;
		}
		Log.i("StandInUpload", "sent " + path + " (" + sent + " bytes): " + text);
		return true;
	}
}
