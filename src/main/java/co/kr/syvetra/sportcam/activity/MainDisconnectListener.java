package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;

/**
 * Exit button; ends the whole process rather than finishing one activity.
 */
class MainDisconnectListener implements DialogInterface.OnClickListener {
	final CamyMainActivity mainActivity;
    
    MainDisconnectListener(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// System.exit stops every activity and thread of the process at once, and no lifecycle
		// callbacks run.
		System.exit(0);
	}
}
