package co.kr.syvetra.sportcam;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import co.kr.syvetra.sportcam.activity.CamyMainActivity;

import org.junit.Test;

public class AppJobsTest extends CameraTest {

	@Test
	public void connectOpensMainScreenWithCameraName() throws Exception {
		CamyMainActivity main = connect();
		waitUntil("camera name", () -> "SportCam".equals(((TextView) main.findViewById(R.id.main_textview_rec_title)).getText().toString()));
	}
}
