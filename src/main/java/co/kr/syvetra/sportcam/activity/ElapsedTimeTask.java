/*
 * Timer task that adds one to the shared SportsCamApplication.elapsedSeconds counter each time it
 * runs, so its schedule sets the counting rate.
 */
package co.kr.syvetra.sportcam.activity;

import co.kr.syvetra.sportcam.SportsCamApplication;

import java.util.TimerTask;

class ElapsedTimeTask extends TimerTask {
	final CamyMainActivity mainActivity;
    
    ElapsedTimeTask(final CamyMainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
	}

    @Override
    public void run() {
        SportsCamApplication.elapsedSeconds += 1;
    }
}
