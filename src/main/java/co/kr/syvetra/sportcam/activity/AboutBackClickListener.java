/*
 * Closes the about screen: a tap on the bound view calls finish() on the AboutActivity given at
 * construction.
 */
package co.kr.syvetra.sportcam.activity;

import android.view.View;

class AboutBackClickListener implements
		android.view.View.OnClickListener
{
	final AboutActivity activity;
  	
	AboutBackClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }
	
	public void onClick(View v)
	{
    	activity.finish();
	}
}
