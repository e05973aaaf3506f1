/*
 * Opens the about screen: a click on the attached view starts AboutActivity from the
 * SettingActivity given at construction.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutClickListener(SettingActivity activity) {

        this.activity = activity;
    }

    public void onClick(final View view) {

        final Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
