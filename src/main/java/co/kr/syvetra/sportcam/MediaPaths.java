package co.kr.syvetra.sportcam;

/**
 * Folders of the media on the phone.
 */
public class MediaPaths {

	/** The phone's media folder under external storage, set when the application starts. */
	public static String basePath;
}
