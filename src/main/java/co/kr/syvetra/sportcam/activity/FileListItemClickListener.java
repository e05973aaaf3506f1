/*
 * Toggles the clicked item's isChecked flag, a missing flag counting as false, keeps selectedIndex
 * on the last item checked, then rebuilds the adapter. For example, checking 3 sets selectedIndex
 * to 3, checking 5 sets 5, unchecking 3 leaves 5 and unchecking 5 gives -1.
 */
package co.kr.syvetra.sportcam.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

import adapter.FileListAdapter;

class FileListItemClickListener implements AdapterView.OnItemClickListener {
	
	final DeviceFileListActivity activity;
	
	FileListItemClickListener(DeviceFileListActivity fileListActivity) {
		activity = fileListActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Log.d("dddd", "item selected at : " + position);

		try {
			JSONObject item = (JSONObject) activity.fileItems.get(position);
			boolean isChecked = item.optBoolean("isChecked", false);
			item.put("isChecked", !isChecked);

			if (!isChecked) {
				activity.selectedIndex = position;
			} else {
				if (isChecked && activity.selectedIndex == position) {
					activity.selectedIndex = -1;
				}
			}

			activity.fileItems.remove(position);
			activity.fileItems.add(position, item);

			// rebuild the adapter and keep the scroll position
			int firstVisiblePosition = activity.fileListView.getFirstVisiblePosition();
			activity.fileAdapter = new FileListAdapter(activity, activity.fileItems, activity.isVideoMode);

			activity.fileListView.setAdapter(activity.fileAdapter);
			activity.fileAdapter.notifyDataSetChanged();
			activity.fileListView.setSelectionFromTop(firstVisiblePosition, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
