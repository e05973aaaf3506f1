/*
 * Positive-button handler for the smartphone confirmation dialog. It closes the dialog, asks the
 * camera to turn off its Wi-Fi and sets SportsCamApplication.needReconnect. It then opens
 * FileListMemoryActivity from the main activity, reached through the button listener it holds.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.DialogInterface;
import android.content.Intent;

import co.kr.syvetra.sportcam.SportsCamApplication;
import co.kr.syvetra.sportcam.device.RemoteController;

class FileListConfirmListener implements DialogInterface.OnClickListener {
	final MainButtonClickListener listener;
	
    FileListConfirmListener(final MainButtonClickListener listener) {
        super();
        this.listener = listener;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
        // 그냥 스포츠캠의 Wi-Fi만 종료한다.
        RemoteController.getInstance().sendWifiOff();
        SportsCamApplication.needReconnect = true;

        // 그런 다음 파일 목록을 보여준다.
        listener.mainActivity.startActivity(new Intent(listener.mainActivity, FileListMemoryActivity.class));
	}
}
