/*
 * Shows the about screen with a back button and the app's name and installed version. The labels
 * and the back button image are Korean or English, chosen by the pref_key_setting_language
 * setting.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;

/**
 * About screen: the app's name and version.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag defaults to false, so the screen is in English until the setting is saved as
		// true.
		boolean isKorean = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_setting_language", false);
		setContentView(R.layout.about_activity);

		Button backButton = (Button) findViewById(R.id.button_back);
		ImageView title = (ImageView) findViewById(R.id.imageview_title);
		title.setBackgroundResource(R.drawable.camy_logo);
		findViewById(R.id.right_layout).setVisibility(View.GONE);
		backButton.setBackgroundResource(isKorean ? R.drawable.select_button_back_kr : R.drawable.select_button_back);
		backButton.setText(isKorean ? "뒤로" : "Back");
		backButton.setOnClickListener(new AboutBackClickListener(this));

		// The version stays empty if the package lookup fails, and the line below then reads just
		// "Version " or its Korean form.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.textview_about_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.textview_about_version)).setText((isKorean ? "버전 " : "Version ") + version);
	}
}
