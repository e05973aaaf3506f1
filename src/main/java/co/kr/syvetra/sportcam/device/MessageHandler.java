package co.kr.syvetra.sportcam.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Response timeout of RemoteController. Each timeout while connected counts one idle round and
 * sends a keep-alive; after maxMisses rounds with no message from the camera the session is out.
 */
class MessageHandler extends Handler {
	final RemoteController controller;

	static final int maxMisses = 3;

	MessageHandler(RemoteController controller) {
		// Bound to the main looper, so timeouts run on the UI thread whichever thread builds the
		// handler.
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != controller.timeoutMessage) {
			super.handleMessage(msg);
		} else if (RemoteController.connected) {
			RemoteController.idleCount++;
			// With maxMisses 3, the first three timeouts each send a check and the fourth ends the
			// session.
			if (RemoteController.idleCount > maxMisses) {
				controller.notifySessionOut();
			} else {
				controller.sendSessionCheck();
			}
		}
	}
}
