/*
 * Shows a DatePickerFragment through the activity's fragment manager, under the tag "datePicker",
 * each time the bound view is tapped.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.DialogFragment;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
	final SettingActivity activity;

	DatePickerClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(this.activity.getFragmentManager(), "datePicker");
	}
    }
