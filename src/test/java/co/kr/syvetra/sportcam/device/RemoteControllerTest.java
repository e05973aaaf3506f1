/*
 * Tests how the remote controller service routes camera messages. Event codes become local
 * broadcasts, and replies are matched against the current command. A socket read that holds a
 * reply, a whole event and part of another event must still deliver all of them. A receiver on the
 * local broadcast manager records the notification actions the tests look for, in arrival order.
 */
package co.kr.syvetra.sportcam.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import co.kr.syvetra.sportcam.CameraTest;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RemoteControllerTest extends CameraTest {

	/**
	 * Intents received by the registered receiver, in arrival order.
	 */
	final List<Intent> broadcasts = new ArrayList<Intent>();

	/**
	 * Only the six actions in the filter are recorded; any other broadcast is ignored.
	 */
	RemoteController service() {
		RemoteController controller = Robolectric.buildService(RemoteController.class).create().get();
		services.add(controller);
		IntentFilter filter = new IntentFilter();
		for (String action : new String[] { "usbRemovedAtDeviceNotification", "cameraSeveredConnectionNotification",
				"batteryLevelChangeNotification", "recordStartStatusNotification", "sdcardRemovedAtDeviceNotification",
				"usbRemovableDistAtDeviceNotification" }) {
			filter.addAction(action);
		}
		LocalBroadcastManager.getInstance(controller).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
		return controller;
	}

	String last() {
		// idle() runs first so that queued local broadcasts are delivered. Returns null if none
		// has arrived.
		idle();
		return broadcasts.isEmpty() ? null : broadcasts.get(broadcasts.size() - 1).getAction();
	}

	@Test
	public void eventsAndRepliesAreRoutedByCodeAndCommand() {
		RemoteController controller = service();
		// One code sets settingMode and the next clears it, and neither produces a broadcast.
		controller.onMessage("{\"msg_id\":80000005}");
		assertTrue(RemoteController.settingMode);
		controller.onMessage("{\"msg_id\":16777217}");
		assertFalse(RemoteController.settingMode);
		assertEquals(null, last());

		// After 20004012, the message 16777217 broadcasts usb-removed once. The same message sent
		// again reports the lost connection instead.
		controller.onMessage("{\"msg_id\":20004012}");
		controller.onMessage("{\"msg_id\":16777217}");
		assertEquals("usbRemovedAtDeviceNotification", last());
		controller.onMessage("{\"msg_id\":16777217}");
		assertEquals("cameraSeveredConnectionNotification", last());

		controller.onMessage("{\"msg_id\":20005003}");
		assertEquals("batteryLevelChangeNotification", last());
		// The battery broadcast carries 3 in deviceStatusBattery for this code.
		assertEquals(3, broadcasts.get(broadcasts.size() - 1).getIntExtra("deviceStatusBattery", -1));

		// With RecStart as the current command, a reply with msg_id 31 and rval 99 broadcasts
		// nothing, and text that is not JSON is dropped. The reply with msg_id 3 and rval 0
		// reports the start and sets recordingMode.
		RemoteController.currentCmd = "RecStart";
		controller.onMessage("{\"rval\":99,\"msg_id\":31}");
		assertEquals("batteryLevelChangeNotification", last());
		controller.onMessage("not json");
		controller.onMessage("{\"rval\":0,\"msg_id\":3}");
		assertEquals("recordStartStatusNotification", last());
		assertEquals("recordingMode", RemoteController.deviceMode);
	}

	@Test
	public void replyAndEventInOneReadBothReachTheController() throws Exception {
		// The camera simulator is stopped so the test can bind port 7878 on loopback itself. The
		// finally block restarts it.
		camera.stop();
		ServerSocket peer = new ServerSocket();
		peer.setReuseAddress(true);
		peer.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 7878));
		try {
			RemoteController.controlThreadFlag = true;
			service();
			Socket app = peer.accept();
			InputStream in = app.getInputStream();
			byte[] command = new byte[256];
			// The first command the service sends has msg_id 1.
			assertTrue(new String(command, 0, in.read(command), "UTF-8").contains("\"msg_id\":1,"));
			OutputStream out = app.getOutputStream();
			// One write holds the reply, a whole event and the start of a third message. The rest
			// follows 100 ms later, so the reader has to split the messages and keep the partial
			// one until its end arrives.
			out.write("{\"rval\":0,\"msg_id\":1,\"param\":[77]}{\"msg_id\":20003000}{\"msg_id\":200".getBytes("UTF-8"));
			out.flush();
			Thread.sleep(100);
			out.write("05001}".getBytes("UTF-8"));
			out.flush();
			waitUntil("event", () -> broadcasts.size() == 2);
			// The reply's param of 77 becomes the session id. Both events arrive in order, and the
			// second one carries battery level 1.
			assertEquals(77, RemoteController.sessionId);
			assertEquals("sdcardRemovedAtDeviceNotification", broadcasts.get(0).getAction());
			assertEquals(1, broadcasts.get(1).getIntExtra("deviceStatusBattery", -1));
			app.close();
		} finally {
			peer.close();
			camera.start();
		}
	}
}
