/*
 * Drives the app screen by screen until the main screen shows a name. Each round advances the main
 * looper's clock by 50 ms and gives the app's threads 50 ms of real time. It then builds the next
 * started service and activity, if any, and show draws each new screen to a numbered PNG. The run
 * fails after 60 seconds of wall time.
 */
package co.kr.syvetra.sportcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.kr.syvetra.sportcam.activity.CamyMainActivity;
import co.kr.syvetra.sportcam.activity.IntroActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from IntroActivity against the camera stand-in, in real time. It does
 * the host's part only (builds each activity and service that the app starts), prints each screen
 * it reaches and saves a PNG of it under target/screens. Run with: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends CameraTest {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(IntroActivity.class).setup().get();
		int shown = show(screen, 0);
		long end = System.currentTimeMillis() + 60000;
		// The loop ends only once CamyMainActivity is the current screen and its title text has
		// been filled in.
		while (!(screen instanceof CamyMainActivity && ((TextView) screen.findViewById(R.id.main_textview_rec_title)).length() > 0)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the main screen did not show the camera's name");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Both steps are needed: idleFor moves only the looper's clock, while the socket
			// reader thread and the timers need real time to run.
			Thread.sleep(50);
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				Robolectric.buildService((Class<Service>) Class.forName(service.getComponent().getClassName()), service)
						.create().startCommand(0, 1);
			}
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next)
						.setup().get();
				shown = show(screen, shown);
			}
		}
		show(screen, shown);
		System.out.println("Camera name shown: " + ((TextView) screen.findViewById(R.id.main_textview_rec_title)).getText());
	}

	int show(Activity screen, int number) throws Exception {
		View view = screen.getWindow().getDecorView();
		// A screen that has not been laid out has width 0, which createBitmap rejects, so it is
		// first measured and laid out at 480 by 800.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + number + "-" + screen.getClass().getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + png + ")");
		// Returns the next number, so the files sort in the order the screens appeared:
		// 0-IntroActivity.png, then 1-…, and so on.
		return number + 1;
	}
}
