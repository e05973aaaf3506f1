package co.kr.syvetra.sportcam.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Each tap toggles an item's checked state and tracks the most recently checked position.
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileListMemoryActivity activity;

	FileItemClickListener(FileListMemoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {

		Log.d("dddd", "item selected at : " + position);

		FileListMemoryActivity.MediaItem mediaItem = activity.mediaItems.get(position);
		mediaItem.selected = !mediaItem.selected;
		
		if (mediaItem.selected)
			activity.selectedIndex = position;
		else if (activity.selectedIndex == position) {
			activity.selectedIndex = -1;
		}
				

		// Removes the item and puts it back at the same index, which leaves the list order
		// unchanged.
		activity.mediaItems.remove(position);
		activity.mediaItems.add(position, mediaItem);
		// Records the scroll position before the adapter is replaced, because setAdapter resets
		// the list to the top.
		int protoIndex = activity.listView.getFirstVisiblePosition();

		// the adapter is rebuilt, then the list is scrolled back to where it was
		activity.adapter = activity.new MediaListAdapter(activity.mediaItems,
				activity.isVideoMode);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();

		activity.listView.setSelectionFromTop(protoIndex, 0);
	}
}
