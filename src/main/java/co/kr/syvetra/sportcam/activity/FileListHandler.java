package co.kr.syvetra.sportcam.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler for the file list. msgLoad is sent when a delete or upload task ends.
 */
class FileListHandler extends Handler {
	final FileListMemoryActivity activity;

	FileListHandler(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FileListMemoryActivity.msgLoad:
			// The media list is rescanned before the adapter is rebuilt, so the rebuilt list shows
			// files that changed.
			activity.updateStorage();
			activity.loadFiles(activity.isVideoMode);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
