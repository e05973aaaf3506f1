package media;

import android.content.Context;

import java.util.ArrayList;

import adapter.FileListAdapter;

/**
 * Rows of the phone's media files: the file name and whether it is checked.
 */
public class MediaListAdapter extends FileListAdapter {

	/**
	 * Items must be MediaItem, since both overrides cast to it; a JSON item would throw
	 * ClassCastException.
	 */
	public MediaListAdapter(Context context, ArrayList items, boolean vod) {
		super(context, items, vod);
	}

	@Override
	protected String path(Object item) {
		// The path is relative, and the row still shows only the text after the last '/'.
		return ((MediaItem) item).path;
	}

	@Override
	protected boolean checked(Object item) {
		return ((MediaItem) item).selected;
	}
}
