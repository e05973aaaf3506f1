package co.kr.syvetra.sportcam.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * First step of a two-dialog date-then-time flow; the chosen date is parked in static fields on
 * SettingActivity for TimePickerFragment to read.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    /** Set by onDateSet; a picker closed without a date ends the flow. */
    private boolean dateSet;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int yyyy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(getActivity(), this, yyyy, mm, dd);
    }

    @Override
    public void onDateSet(DatePicker view, int yyyy, int mm, int dd) {
    	// Month is zero-based as Calendar uses it, so TimePickerFragment can pass it straight back
    	// to Calendar.set.
    	SettingActivity.pickedYear = yyyy;
    	SettingActivity.pickedMonth = mm;
    	SettingActivity.pickedDay = dd;
    	dateSet = true;
    }
    
    /**
     * Dismissal opens the time picker once a date was set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    	super.onDismiss(dialog);
    	if (!dateSet)
    		return;
    	TimePickerFragment timeDialog = new TimePickerFragment();
    	timeDialog.show(getFragmentManager(), "timePicker");
    }
}
