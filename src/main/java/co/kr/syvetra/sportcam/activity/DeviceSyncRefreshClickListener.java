/*
 * Retries the device sync: a tap on the bound view calls showWaiting() on the DeviceSyncActivity
 * given at construction.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class DeviceSyncRefreshClickListener implements
		android.view.View.OnClickListener
{
	final DeviceSyncActivity activity;
	
	DeviceSyncRefreshClickListener(DeviceSyncActivity activity)
    {
        this.activity = activity;
    }
	
	public void onClick(View v)
	{
		activity.showWaiting();
	}
}
