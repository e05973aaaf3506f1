/*
 * Turns the JSON array text that FileListFetchThread posts with what 100001 into the activity's
 * fileItems, builds a new FileListAdapter with the current isVideoMode, attaches it to the list
 * view and closes the loading dialog. Text that cannot be parsed gives an empty list rather than
 * keeping the old one.
 */
package co.kr.syvetra.sportcam.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;

import adapter.FileListAdapter;

class DeviceFileListHandler extends Handler {
	
	final DeviceFileListActivity activity;
	
	DeviceFileListHandler(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		JSONArray fileArray;
		switch (msg.what) {
		case 100001:
			String response = (String) msg.obj;
			try {
				fileArray = new JSONArray(response);
				if (fileArray != null) {
					if (activity.fileItems != null && activity.fileItems.size() > 0) {
						activity.fileItems.clear();
						activity.fileItems = null;
					}
					activity.fileItems = new ArrayList();
					for (int i = 0; i < fileArray.length(); i++) {
						// If any element is not a JSON object the whole list is dropped in the
						// catch; for example [{...}, 5] shows nothing.
						activity.fileItems.add(fileArray.getJSONObject(i));
					}
					
					activity.fileAdapter = new FileListAdapter(activity, activity.fileItems, activity.isVideoMode);
					activity.fileListView.setAdapter(activity.fileAdapter);
				} else {
					activity.fileItems = new ArrayList();
					activity.fileAdapter = new FileListAdapter(activity, activity.fileItems, activity.isVideoMode);
					activity.fileListView.setAdapter(activity.fileAdapter);
				}
			} catch (Exception ex) {
				activity.fileItems = new ArrayList();
				activity.fileAdapter = new FileListAdapter(activity, activity.fileItems, activity.isVideoMode);
				activity.fileListView.setAdapter(activity.fileAdapter);
			}
			activity.fileAdapter.notifyDataSetChanged();
			// The dialog may already be gone, dismissed by FileListReceiver on a result
			// notification, so a null reference is tolerated here.
			try { 
				activity.progressDialog.dismiss();
				activity.progressDialog = null;
			} catch (Exception e) { }
			break;
		default:
			super.handleMessage(msg);
		}
	}

}
