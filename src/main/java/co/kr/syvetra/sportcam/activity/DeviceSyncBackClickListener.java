/*
 * Closes the device sync screen by calling finish() on the DeviceSyncActivity passed in, whenever
 * the bound view is tapped.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class DeviceSyncBackClickListener implements
		android.view.View.OnClickListener
{
	final DeviceSyncActivity activity;
	
	DeviceSyncBackClickListener(DeviceSyncActivity activity)
    {
        this.activity = activity;
    }
	
	public void onClick(View v)
	{
		activity.finish();
	}
}
