/*
 * Toggles the selection of a tapped media item and redraws the list. The item's selected flag is
 * flipped. The activity's selectedPosition becomes the tapped index, or -1 when the tracked item
 * is deselected. The item is then put back at the same index and a new MediaListAdapter is set.
 */
package co.kr.syvetra.sportcam.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import media.MediaItem;
import media.MediaListAdapter;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileListMemoryActivity activity;

	FileItemClickListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		Log.d("dddd", "item selected at : " + position);

		MediaItem mediaItem = (MediaItem) activity.fileItems.get(position);
		mediaItem.selected = !mediaItem.selected;
		
		if (mediaItem.selected)
			activity.selectedPosition = position;
		else if (activity.selectedPosition == position) {
			activity.selectedPosition = -1;
		}
				

		// Removing and re-adding at one index keeps the order unchanged; the item is the same
		// object already changed above.
		activity.fileItems.remove(position);
		activity.fileItems.add(position, mediaItem);
		int firstVisiblePosition = activity.listView.getFirstVisiblePosition();

		// the adapter is rebuilt, then the list is scrolled back to where it was
		activity.adapter = new MediaListAdapter(activity, activity.fileItems,
				activity.isVideoMode);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();

		activity.listView.setSelectionFromTop(firstVisiblePosition, 0);
	}
}
