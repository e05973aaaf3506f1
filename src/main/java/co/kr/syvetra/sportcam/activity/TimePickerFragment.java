package co.kr.syvetra.sportcam.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import co.kr.syvetra.sportcam.device.RemoteController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;

/**
 * Second step of the clock-setting flow; combines the parked date and time, sends them to the
 * camera and refreshes the settings view.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    /** Set by onTimeSet; a picker closed without a time sends nothing. */
    private boolean timeSet;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	// Stored in static fields so onDismiss can build the full timestamp.
    	SettingActivity.pickedHour = hourOfDay;
    	SettingActivity.pickedMinute = minute;
    	timeSet = true;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    	super.onDismiss(dialog);
    	if (!timeSet)
    		return;

    	// Starts from now; the date and time parked by the two pickers overwrite every field here.
    	Calendar cal = Calendar.getInstance();
    	cal.set(Calendar.YEAR, SettingActivity.pickedYear);
    	cal.set(Calendar.MONTH, SettingActivity.pickedMonth);
    	cal.set(Calendar.DAY_OF_MONTH, SettingActivity.pickedDay);
    	cal.set(Calendar.HOUR_OF_DAY, SettingActivity.pickedHour);
    	cal.set(Calendar.MINUTE, SettingActivity.pickedMinute);
    	cal.set(Calendar.SECOND, 0);
    	
        // Example: 5 March 2015 14:07 gives "2015 03 05 14 07".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd HH mm");
        String timeText = sdf.format(cal.getTime());
        // The weekday name depends on the device locale; Korean names are mapped to English
        // abbreviations, other locales are just upper-cased.
        sdf = new SimpleDateFormat("EE");
    	String day = sdf.format(cal.getTime());
    	if(day.equals("월")) day = "MON";
    	else if(day.equals("화")) day = "TUE";
    	else if(day.equals("수")) day = "WED";
    	else if(day.equals("목")) day = "THU";
    	else if(day.equals("금")) day = "FRI";
    	else if(day.equals("토")) day = "SAT";
    	else if(day.equals("일")) day = "SUN";
    	else day = day.toUpperCase();
		// time 셋 호출.
		RemoteController.getInstance().changeSetting("time", "s" + timeText);
		try {
			// Keeps the local copy of the settings in step with what was sent, so the display
			// shows the new time without reloading. Settings that never loaded have no copy.
			if (SettingActivity.cameraJson != null)
				SettingActivity.cameraJson.put("time", timeText + " " + day);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	((SettingActivity)getActivity()).displayCameraInfo(SettingActivity.cameraJson);
    }
}
