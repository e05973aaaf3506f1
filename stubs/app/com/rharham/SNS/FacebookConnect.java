/*
 * Stand-in for the outside Facebook login screen: sign-in is not rebuilt. Its one button logs in
 * and keeps that state on the phone.
 */
package com.rharham.SNS;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FacebookConnect extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button login = new Button(this);
		login.setText("Log in to Facebook");
		login.setOnClickListener(this);
		setContentView(login);
	}

	@Override
	public void onClick(View v) {
		new FacebookClient(this).prefs.edit().putBoolean(FacebookClient.loginKey, true).commit();
		finish();
	}
}
