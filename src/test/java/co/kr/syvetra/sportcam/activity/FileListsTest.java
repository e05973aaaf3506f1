/*
 * Tests the camera file list and the phone file list. On the camera side it covers selecting,
 * playing, downloading and deleting files at the camera's HTTP address, the no-card, empty and
 * non-JSON replies, and paths that lead out of the media folder. On the phone side it covers the
 * storage gauge, video folders, and Facebook and YouTube uploads after login. The helpers open the
 * camera list from the main screen, wait for a list size with no progress dialog, and write small
 * phone files under MediaPaths.basePath.
 */
package co.kr.syvetra.sportcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.ViewGroup;

import camera.CameraStandIn;
import co.kr.syvetra.sportcam.CameraTest;
import co.kr.syvetra.sportcam.MediaPaths;
import co.kr.syvetra.sportcam.R;

import com.rharham.SNS.FacebookConnect;
import com.rharham.youtube.YoutubeLoginActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import media.MediaItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

public class FileListsTest extends CameraTest {

	DeviceFileListActivity cameraFiles() throws Exception {
		click(mainScreen(), R.id.main_button_camera);
		DeviceFileListActivity list = nextActivity(DeviceFileListActivity.class);
		return list;
	}

	void waitForList(final DeviceFileListActivity list, final int size) throws Exception {
		// Also requiring progressDialog to be null means the check passes only once loading has
		// ended, not on a list still being filled.
		waitUntil(size + " files", () -> list.fileItems != null && list.fileItems.size() == size && list.progressDialog == null);
	}

	static File phoneFile(String path) throws Exception {
		File f = new File(MediaPaths.basePath + path);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(("data of " + path).getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void cameraFilesPlayDownloadAndDelete() throws Exception {
		DeviceFileListActivity list = cameraFiles();
		// The photo list starts with two items, SCAM0002.JPG and SCAM0003.JPG, as the later steps
		// show.
		waitForList(list, 2);
		// A click on position 0 marks the first item checked in its JSON, the isChecked field that
		// FileListAdapter reads for the checkbox.
		list.fileListView.performItemClick(null, 0, 0);
		assertTrue(((JSONObject) list.fileItems.get(0)).getBoolean("isChecked"));
		click(list, R.id.button_device_file_play);
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals("http://127.0.0.1:8235/DCIM/100IMAGE/SCAM0002.JPG", play.getDataString());
		assertEquals("image/*", play.getType());

		// The list shown before the download is kept, so the wait below can spot a reloaded list
		// by identity; its size stays 2 either way.
		final Object shown = list.fileItems;
		click(list, R.id.button_device_file_down);
		File copy = new File(MediaPaths.basePath + "/DCIM/100IMAGE/SCAM0002.JPG");
		waitUntil("download and new list", () -> list.fileItems != shown && list.fileItems.size() == 2);
		// The copy keeps the card's folder layout under MediaPaths.basePath and must match the
		// card file's length.
		assertEquals(new File(card, "DCIM/100IMAGE/SCAM0002.JPG").length(), copy.length());

		list.fileListView.performItemClick(null, 1, 1);
		click(list, R.id.button_device_file_delete);
		waitUntil("deleted on the camera", () -> !new File(card, "DCIM/100IMAGE/SCAM0003.JPG").exists());
		waitForList(list, 1);

		click(list, R.id.button_device_file_vodfile);
		waitUntil("video list", () -> list.fileItems.size() == 1
				&& "DCIM/100MEDIA/SCAM0001.MOV".equals(((JSONObject) list.fileItems.get(0)).getString("path")));
	}

	@Test
	public void cameraFilesNoCardNoFilesAndReplyNotJson() throws Exception {
		// With no card, the list load ends in the no-card notice, and its Ok closes it before the
		// next step.
		camera.cardInserted = false;
		DeviceFileListActivity list = cameraFiles();
		waitUntil("no card notice", () -> message(latestDialog()).startsWith("Do not inserted SD card"));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);

		camera.cardInserted = true;
		// Emptying the video folder makes the video list come back empty, which brings up the
		// empty-card notice.
		deleteTree(new File(card, CameraStandIn.videoDir));
		click(list, R.id.button_device_file_vodfile);
		waitUntil("no file notice", () -> "SD card is empty.".equals(message(latestDialog())));

		// The extra item means a size of 0 can only come from a new load. /pref/config does not
		// answer with a JSON file list, and the fetch must still leave an empty list.
		list.fileItems.add(new JSONObject());
		new FileListFetchThread(list, "http://127.0.0.1:8235/pref/config").start();
		waitForList(list, 0);

		// A delete that the camera never confirms ends when the camera disconnects.
		camera.stop();
		list.requestPending = true;
		list.fileTask = new DeleteDeviceFilesTask(list, list, new ArrayList(Arrays.asList("DCIM/100IMAGE/SCAM0002.JPG")), false);
		list.fileTask.execute(new String[] { null });
		// requestPending turning false is taken as the delete having been sent.
		waitUntil("delete sent", () -> !list.requestPending);
		list.onCameraDisconnected(null);
		waitUntil("delete task ended", () -> list.fileTask.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void downloadSkipsPathsOutsideTheMediaFolder() throws Exception {
		// The camera is stopped so this server can take port 8235 and answer four bytes for any
		// path.
		camera.stop();
		HttpServer anyPath = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 8235), 0);
		anyPath.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("data".getBytes("UTF-8"));
			exchange.close();
		});
		anyPath.start();
		try {
			DeviceFileListActivity list = Robolectric.buildActivity(DeviceFileListActivity.class).create().get();
			new DownloadFilesTask(list, list, new ArrayList(Arrays.asList("../escape.JPG", "DCIM/100IMAGE/kept.JPG")), false)
					.execute(new String[] { null });
			File kept = new File(MediaPaths.basePath + "/DCIM/100IMAGE/kept.JPG");
			waitUntil("download", kept::exists);
			// A "../" name would resolve one level above the media folder; no file may appear
			// there, while the plain path is saved.
			assertFalse(new File(new File(MediaPaths.basePath).getParentFile(), "escape.JPG").exists());
		} finally {
			anyPath.stop(0);
			camera.start();
		}
	}

	@Test
	public void phoneFilesGaugePlayAndDelete() throws Exception {
		// Registers 1000 blocks in total, with 250 free and 250 available. With 750 of 1000 blocks
		// used, the gauge weight comes out as 75.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
		phoneFile("/DCIM/100IMAGE/P0001.JPG");
		File video = phoneFile("/DCIM/100MEDIA/V0001.MOV");
		// Videos sit under both DCIM/100MEDIA and LOOP/100LOOP; the video list shows both, and the
		// photo list shows only the JPG.
		phoneFile("/LOOP/100LOOP/L0001.MOV");
		FileListMemoryActivity phone = Robolectric.buildActivity(FileListMemoryActivity.class).setup().get();
		assertEquals(1, phone.fileItems.size());
		// At 4096 bytes a block, 250 and 1000 blocks are both under a megabyte, so this reads
		// "0.00GB / 0.00GB": free space first, then the total.
		assertEquals(String.format("%.2fGB / %.2fGB", 250 * 4096 / 1073741824.0, 1000 * 4096 / 1073741824.0),
				phone.storageSizeText.getText().toString());
		assertEquals(75f, ((android.widget.LinearLayout.LayoutParams) phone.memoryWeightImage.getLayoutParams()).weight, 0);

		click(phone, R.id.menorylist_button_vodfile);
		assertEquals(2, phone.fileItems.size());
		phone.listView.performItemClick(null, 0, 0);
		click(phone, R.id.menorylist_button_play);
		Intent play = shadowOf(app).getNextStartedActivity();
		// The local path is passed as the data, typed video/mp4 even for a .MOV file.
		assertEquals(video.getPath(), play.getDataString());
		assertEquals("video/mp4", play.getType());

		click(phone, R.id.menorylist_button_delete);
		waitUntil("deleted", () -> !video.exists() && phone.fileItems.size() == 1);
	}

	@Test
	public void phoneVideoListGoesPastAnEmptyFolder() throws Exception {
		phoneFile("/DCIM/100MEDIA/V0001.MOV");
		// An empty LOOP folder must not stop the video list from finding the DCIM video.
		new File(MediaPaths.basePath + "/LOOP").mkdirs();
		FileListMemoryActivity phone = Robolectric.buildActivity(FileListMemoryActivity.class).setup().get();
		click(phone, R.id.menorylist_button_vodfile);
		assertEquals(1, phone.listView.getAdapter().getCount());

		deleteTree(new File(MediaPaths.basePath + "/DCIM/100MEDIA"));
		phoneFile("/LOOP/100LOOP/L0001.MOV");
		// Switching to photos and back reloads the video list from disk, which now holds only the
		// LOOP file.
		click(phone, R.id.menorylist_button_photofile);
		click(phone, R.id.menorylist_button_vodfile);
		assertEquals(1, phone.listView.getAdapter().getCount());
		assertEquals("/LOOP/100LOOP/L0001.MOV", ((MediaItem) phone.listView.getAdapter().getItem(0)).path);
	}

	@Test
	public void phoneFilesUploadAfterLogin() throws Exception {
		File photo = phoneFile("/DCIM/100IMAGE/P0001.JPG");
		File video = phoneFile("/DCIM/100MEDIA/V0001.MOV");
		FileListMemoryActivity phone = Robolectric.buildActivity(FileListMemoryActivity.class).setup().get();
		click(phone, R.id.menorylist_button_facebook);
		assertEquals("You need to login at Facebook\nContinue?", message(latestDialog()));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		FacebookConnect facebook = nextActivity(FacebookConnect.class);
		((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0).performClick();

		// Once the login screen's first view has been clicked, selecting the photo and pressing
		// again uploads it, as the StandInUpload log line shows.
		phone.listView.performItemClick(null, 0, 0);
		click(phone, R.id.menorylist_button_facebook);
		waitUntil("facebook upload", () -> ShadowLog.getLogsForTag("StandInUpload").stream()
				.anyMatch(l -> l.msg.startsWith("sent " + photo.getPath())));

		// The YouTube button refuses while photos are listed; after switching to videos it asks
		// for a login instead.
		click(phone, R.id.menorylist_button_youtube);
		assertEquals("Can upload video files.", message(latestDialog()));
		click(phone, R.id.menorylist_button_vodfile);
		click(phone, R.id.menorylist_button_youtube);
		assertEquals("You need to login at YouTube\nContinue?", message(latestDialog()));
		press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		YoutubeLoginActivity youtube = nextActivity(YoutubeLoginActivity.class);
		((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0).performClick();
		phone.listView.performItemClick(null, 0, 0);
		click(phone, R.id.menorylist_button_youtube);
		waitUntil("youtube upload", () -> ShadowLog.getLogsForTag("StandInUpload").stream()
				.anyMatch(l -> l.msg.startsWith("sent " + video.getPath())));
		assertFalse(phone.isFinishing());
	}
}
