/*
 * Stand-in for the outside YouTube login screen: sign-in is not rebuilt. Its one button logs in
 * and keeps that state on the phone.
 */
package com.rharham.youtube;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class YoutubeLoginActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button login = new Button(this);
		login.setText("Log in to YouTube");
		login.setOnClickListener(this);
		setContentView(login);
	}

	@Override
	public void onClick(View v) {
		new YoutubeUploader(this).prefs.edit().putBoolean(YoutubeUploader.loginKey, true).commit();
		finish();
	}
}
