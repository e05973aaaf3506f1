/*
 * Lists photo or video files found under MediaPaths.basePath, shows how full external storage is,
 * and starts Facebook or YouTube uploads of the selected files. onCreate chooses a layout by
 * language preference, binds the views and listeners, and fills in the storage bar. It then
 * simulates a tap on the photo button, so the shared button listener produces the first list.
 * loadFiles rebuilds fileItems from the DCIM folders and, for videos, the LOOP folders, and sets a
 * new adapter on each call. The upload methods read the selected flags from fileItems and either
 * start an upload task or show a dialog.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.kr.syvetra.sportcam.MediaPaths;
import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.SportsCamApplication;

import java.io.File;
import java.util.ArrayList;

import media.MediaItem;
import media.MediaListAdapter;

/** 파일 목록 */
public class FileListMemoryActivity extends Activity {

	/**
	 * Message code for the activity's handler, which is built with this activity.
	 */
	public static final int msgLoad = 0;
	Handler handler = new FileListHandler(this) ; 
	
	Button backButton;				// 뒤로가기 버튼
	ImageView memoryWeightImage;	// 메모리 용량 비율 이미지
	TextView storageSizeText; 		// 메모리 사용량 텍스트
	ListView listView;				// 목록
	Button photoFileButton;			// 사진 파일 목록 버튼
	Button vodFileButton;			// 동영상 파일 목록 버튼
	Button playButton;				// 재생 버튼
	Button deleteButton;			// 삭제 버튼
	Button facebookButton;			// 페이스북 업로드 버튼
	Button youtubeButton;			// 유튜브 업로드 버튼
	/**
	 * Holds MediaItem objects. loadFiles replaces it on each call, and the upload methods read
	 * each item's selected flag from it.
	 */
	ArrayList fileItems;			// 파일 목록
	MediaListAdapter adapter;		// 파일 목록 어댑터
	/**
	 * Starts at -1, meaning no list position has been chosen yet.
	 */
	int selectedPosition;			// 목록 포지션
	boolean isVideoMode;
	boolean loaded;
	
	DeleteFilesTask deleteTask;
	
	/** 버튼 리스너 */
	View.OnClickListener buttonListener = new FileListButtonListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boolean language = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_setting_language", false);
		if(language) {
			setContentView(R.layout.file_list_memory_activity_kr);
		} else {
			setContentView(R.layout.file_list_memory_activity);
		}
		
		// bindViews must run before updateStorage, which writes to the memory image and size text
		// that bindViews looks up. setupTitleBar assigns backButton, which is used just below.
		bindViews();
		setupTitleBar();
		updateStorage();
		
		if(language)
			backButton.setBackgroundResource(R.drawable.select_button_back_kr);
		else
			backButton.setBackgroundResource(R.drawable.select_button_back);
		
		selectedPosition = -1;
		
		// 목록 이벤트 처리
		listView.setOnItemClickListener(new FileItemClickListener(this));
		// performClick calls buttonListener right away. The initial list therefore comes from the
		// same path as a user tapping the photo button.
		photoFileButton.performClick();
	}

	/** 타이틀 바 설정 */
	private void setupTitleBar() {
		backButton = (Button)findViewById(R.id.button_back);
		ImageView imageViewTitle = (ImageView)findViewById(R.id.imageview_title);
		LinearLayout layoutRight = (LinearLayout)findViewById(R.id.right_layout);
		ImageView imageviewSdcard = (ImageView)findViewById(R.id.sdcard_check);
		ImageView imageviewWifi = (ImageView)findViewById(R.id.wifi_check);
		ImageView imageviewBattery = (ImageView)findViewById(R.id.battery_check);
		
		imageViewTitle.setBackgroundResource(R.drawable.camy_logo);
		layoutRight.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new CloseClickListener(this));

	}
	
	/** 메모리 비율 설정 
	 * @param flag 비율 */
	private void setWeight(int flag){
		// The weight sets this image's share of its parent LinearLayout. For example, 25% free
		// space gives a weight of 75.
		LinearLayout.LayoutParams params
		= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		params.weight = flag; //현재용량 (비율)
		memoryWeightImage.setLayoutParams(params);
	}
	
	/** 파일 목록 로드 
	 * @param vod <code>true</code> 동영상 */
	void loadFiles(boolean vod) {
		// Empties the previous list before replacing it. The previously set adapter refers to that
		// list until the new adapter is set below.
		if (fileItems != null && fileItems.size() > 0) {
			fileItems.clear();
			fileItems = null;
		}
		fileItems = new ArrayList();
		
		String basePath = MediaPaths.basePath + "/DCIM";
		File base = new File(basePath);
		if (base.exists()) {
			String[] subDirs = base.list();
			// An unreadable DCIM lists nothing from it; the LOOP scan and the adapter still follow.
			if (subDirs == null)
				subDirs = new String[0];
			for (int i = 0; i < subDirs.length; i++) {
				File item = new File(MediaPaths.basePath + "/DCIM/" + subDirs[i]);
				Log.d("dddd", "folder : " + MediaPaths.basePath + "/DCIM/" + subDirs[i]);
				// Only subdirectories are scanned. The photo list takes names containing "IMAGE"
				// or "iamge" (case-sensitive), and the video list takes every other subdirectory.
				// For example, "100IMAGE" goes to photos and "100VIDEO" goes to videos.
				if (item.isDirectory()) {
					// 사진 목록은 IMAGE 폴더만, 동영상 목록은 그 외 폴더만
					if(!vod && (subDirs[i].contains("IMAGE") || subDirs[i].contains("iamge")) 
							|| vod && !subDirs[i].contains("IMAGE") && !subDirs[i].contains("iamge")) {
						String[] files = item.list();
						for (int k = 0; k < files.length; k++) {
							Log.d("dddd", "file : " + subDirs[i] + "/" + files[k]);
							MediaItem mediaItem = new MediaItem();
							// Paths are stored relative to MediaPaths.basePath and begin with
							// "/DCIM" or "/LOOP". The size is left at 0 and nothing starts out
							// selected.
							mediaItem.path = "/DCIM/" + subDirs[i]  + "/" + files[k];
							mediaItem.size = 0;
							mediaItem.selected = false;
							fileItems.add(mediaItem);
						}
					}
				}

			}
		}
		
		// In video mode, every LOOP subdirectory is added with no name filter, after the DCIM
		// entries.
		if (vod) {
			basePath = MediaPaths.basePath + "/LOOP";
			base = new File(basePath);
			if (base.exists()) {
				String[] subDirs = base.list();
				// An unreadable LOOP folder adds nothing to the DCIM videos collected above.
				if (subDirs == null)
					subDirs = new String[0];
				for (int i = 0; i < subDirs.length; i++) {
					File item = new File(MediaPaths.basePath + "/LOOP/" + subDirs[i]);
					Log.d("dddd", "folder : " + MediaPaths.basePath + "/LOOP/" + subDirs[i]);
					if (item.isDirectory()) {
						String[] files = item.list();
						for (int k = 0; k < files.length; k++) {
							Log.d("dddd", "file : " + subDirs[i] + "/" + files[k]);
							MediaItem mediaItem = new MediaItem();
							mediaItem.path = "/LOOP/" + subDirs[i]  + "/" + files[k];
							mediaItem.size = 0;
							mediaItem.selected = false;
							fileItems.add(mediaItem);
						}
					}
				}
			}
		}
		// A new adapter is built on each load, with the vod flag passed through so it can tell the
		// two list kinds apart.
		adapter = new MediaListAdapter(this, fileItems, vod);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	
	/** 위젯 연동 */
	private void bindViews() {
		memoryWeightImage = (ImageView)findViewById(R.id.imageview_memory_weight);
		storageSizeText = (TextView)findViewById(R.id.textview_storage_size);
		listView = (ListView)findViewById(R.id.listview);
		photoFileButton = (Button)findViewById(R.id.menorylist_button_photofile);
		vodFileButton = (Button)findViewById(R.id.menorylist_button_vodfile);
		playButton = (Button)findViewById(R.id.menorylist_button_play);
		deleteButton = (Button)findViewById(R.id.menorylist_button_delete);
		facebookButton = (Button)findViewById(R.id.menorylist_button_facebook);
		youtubeButton = (Button)findViewById(R.id.menorylist_button_youtube);
		
		photoFileButton.setOnClickListener(buttonListener);
		vodFileButton.setOnClickListener(buttonListener);
		playButton.setOnClickListener(buttonListener);
		deleteButton.setOnClickListener(buttonListener);
		facebookButton.setOnClickListener(buttonListener);
		youtubeButton.setOnClickListener(buttonListener);
	}
	
	/** 저장소 갱신 */
	final void updateStorage() {
		// Measures external storage, not basePath. Block counts are converted to double before
		// multiplying, so large volumes do not overflow. For example, 8 GiB free of 32 GiB gives
		// 25, a weight of 75, and the text "8.00GB / 32.00GB".
		StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		double available = (double)statfs.getAvailableBlocks() * (double)statfs.getBlockSize();
		double total = (double)statfs.getBlockCount() * (double)statfs.getBlockSize();
		int percentage = (int)((available / total) * 100);
		setWeight(100 - percentage);
		available /= (1024 * 1024 * 1024);
		total /= (1024 * 1024 * 1024);
		storageSizeText.setText(String.format("%.2fGB / %.2fGB", available, total));
	}
	
	/** 페이스북 업로드 시작 */
	final void uploadFacebook() {
		// Read each time, so dialog text follows the current language setting.
		boolean language = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_key_setting_language", false);
		
		// Without a Facebook login, the user is asked to continue. The positive button is handled
		// by FacebookConnectDialogListener.
		if (SportsCamApplication.getFacebookClient(this).isLoggedIn()) {
			// 페이스북 업로드 
			ArrayList list = new ArrayList();
			// Collects the paths of selected items in list order. These paths are relative to
			// MediaPaths.basePath, starting with /DCIM or /LOOP.
			for (int i = 0; i < fileItems.size(); i++) {
				MediaItem item = (MediaItem)fileItems.get(i);
				if (item.selected)
					list.add(item.path);
			}
			// If no item is selected, a notice is shown and no task is created.
			if (list == null || list.size() == 0) {
				new AlertDialog.Builder(this).setTitle(language ? "알림" : "Notice")
				.setMessage(language ? "선택된 파일이 없습니다." : "Did not selected files.")
				.setPositiveButton(language ? "확인" : "Ok", new FileListPromptDismissListener(this)).create().show();
			} else {
				
				// The task receives this activity twice, along with the list of selected paths,
				// and is run with three null parameters.
				new FacebookUploadTask(this, this, list).execute(null, null, null);
			}
		} else {
			// 대화상자
			new AlertDialog.Builder(this).setTitle(language ? "알림" : "Notice")
			.setMessage(language ? "페이스북 계정 로그인이 필요합니다.\n계속하시겠습니까?" : "You need to login at Facebook\nContinue?")
			.setPositiveButton(language ? "확인" : "Yes", new FacebookConnectDialogListener(this)).setNegativeButton(language ? "아니오" : "No", new FileListDialogDismissListener(this)).create().show();
		}
	}

	/** 유튜브 업로드 시작 */
	final void uploadYoutube() {
		// Follows the same steps as uploadFacebook, but checks the YouTube uploader's login and
		// starts YoutubeUploadTask.
		boolean language = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pref_key_setting_language", false);
		
		if (SportsCamApplication.getYoutubeUploader(this).isLoggedIn()) {
			// 유튜브 업로드 
			ArrayList list = new ArrayList();
			for (int i = 0; i < fileItems.size(); i++) {
				MediaItem item = (MediaItem)fileItems.get(i);
				if (item.selected)
					list.add(item.path);
			}
			// If nothing is selected, only a notice is shown, dismissed through
			// FileListAlertDismissListener.
			if (list == null || list.size() == 0) {
				new AlertDialog.Builder(this).setTitle(language ? "알림" : "Notice")
				.setMessage(language ? "선택된 파일이 없습니다." : "Did not selected files.")
				.setPositiveButton(language ? "확인" : "Ok", new FileListAlertDismissListener(this)).create().show();
			} else {
				new YoutubeUploadTask(this, this, list).execute(null, null, null);
			}
		} else {
			// 대화상자
			new AlertDialog.Builder(this).setTitle(language ? "알림" : "Notice")
			.setMessage(language ? "유투브 계정 로그인이 필요합니다.\n계속하시겠습니까?" : "You need to login at YouTube\nContinue?")
			.setPositiveButton(language ? "확인" : "Yes", new YoutubeLoginDialogListener(this)).setNegativeButton(language ? "아니오" : "No", new FileListDismissListener(this)).create().show();
		}
	}
	
	
}
