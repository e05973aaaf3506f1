/*
 * Opens the file list screen: each tap starts FileListMemoryActivity from the DeviceSyncActivity
 * given at construction, and that activity is not finished, so it stays underneath.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Intent;
import android.view.View;

class DeviceSyncFileListClickListener implements
		android.view.View.OnClickListener
{
	final DeviceSyncActivity activity;
	
	DeviceSyncFileListClickListener(DeviceSyncActivity activity)
    {
        this.activity = activity;
    }
	
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity,FileListMemoryActivity.class));
	}
}
