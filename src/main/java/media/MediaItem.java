package media;

/**
 * A photo or video file in the phone's media folder.
 */
public class MediaItem {
	/** Path relative to MediaPaths.basePath, for example "/DCIM/100MEDIA/x.MOV". */
	public String path;
	public long size;
	/**
	 * This drives the checkbox in MediaListAdapter.
	 */
	public boolean selected;
}
