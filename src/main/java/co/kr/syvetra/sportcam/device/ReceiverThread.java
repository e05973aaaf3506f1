package co.kr.syvetra.sportcam.device;

import android.content.Intent;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Socket side of RemoteController. When the connect screen sets controlThreadFlag it opens the
 * socket and starts a session, then reads the camera's JSON objects and hands each one to
 * onMessage. The thread ends with its connection; a new service starts a new one.
 */
class ReceiverThread extends Thread {
	final RemoteController controller;

	ReceiverThread(RemoteController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		StringBuilder pending = new StringBuilder();
		Reader reader = null;
		char chars[] = new char[1024];
		int depth = 0;
		boolean inString = false, escaped = false;

		while (RemoteController.receiving) {
			if (RemoteController.controlThreadFlag) {
				RemoteController.controlThreadFlag = false;
				controller.reconnect();
				// The reader is dropped so the next read wraps the new socket's stream, not the
				// old one.
				reader = null;
				if (RemoteController.socket.isConnected()) {
					RemoteController.protocolThreadFlag = true;
					controller.startSession();
				} else {
					RemoteController.broadcastManager.sendBroadcast(new Intent("noConnectionStatusNotification"));
					// A failed connect ends this thread after the broadcast; it does not try
					// again.
					break;
				}
			}
			if (!RemoteController.protocolThreadFlag) {
				try {
					// Polls every 100 ms until a session has started.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// continue
				}
				continue;
			}

			int count;
			try {
				if (reader == null) {
					reader = new InputStreamReader(RemoteController.inputStream, "UTF-8");
				}
				// The same reader is kept between reads, so a UTF-8 character split across two
				// reads still decodes whole.
				count = reader.read(chars);
			} catch (Exception e) {
				// Any read error is treated like the end of the stream and ends the thread.
				count = -1;
			}
			if (count < 0) {
				RemoteController.protocolThreadFlag = false;
				break;
			}

			// One read may hold part of an object or several objects back to back; an object ends
			// where its outermost brace closes.
			for (int i = 0; i < count; i++) {
				char c = chars[i];
				// Text between objects, such as newlines, is dropped.
				if (depth == 0 && c != '{') {
					continue;
				}
				pending.append(c);
				// Braces inside strings do not count, and an escaped quote does not end the
				// string, so {"a":"}"} is one object.
				if (inString) {
					if (escaped) {
						escaped = false;
					} else if (c == '\\') {
						escaped = true;
					} else if (c == '"') {
						inString = false;
					}
				} else if (c == '"') {
					inString = true;
				} else if (c == '{') {
					depth++;
				} else if (c == '}' && --depth == 0) {
					controller.onMessage(pending.toString());
					pending.setLength(0);
				}
			}
		}
	}
}
