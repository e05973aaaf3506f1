/*
 * Handles messages on the thread it was created on, applying work posted from background threads
 * to the main activity. It applies camera info JSON and shows decoded preview frames. It also
 * starts each preview fetch, stops the encoder and re-arms the record button on timeout. Messages
 * it does not recognise go to the default Handler behaviour.
 */
package co.kr.syvetra.sportcam.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import co.kr.syvetra.sportcam.R;
import co.kr.syvetra.sportcam.device.RemoteController;

import org.json.JSONObject;

class MainHandler extends Handler {
	final CamyMainActivity mainActivity;
	
	MainHandler(final CamyMainActivity mainActivity) {
		super();
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		case 1004: {
				// msg.obj must hold a JSONObject for this cast to succeed.
				mainActivity.applyCameraInfo((JSONObject)msg.obj);
			}
			break;
		case CamyMainActivity.msgPreviewFrame: {
				// A frame still being fetched when the preview was turned off is dropped.
				if (!mainActivity.ready)
					break;
				Bitmap bitmap = (Bitmap)msg.obj;
				mainActivity.previewView.setImageBitmap(bitmap);
				mainActivity.previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			 break;
		// Each msgPreviewStart fetches one preview frame; the loader reschedules it, making a loop.
		case CamyMainActivity.msgPreviewStart:
			mainActivity.startStreamThread();
			break;
		case CamyMainActivity.msgStopEncoder:
			RemoteController.getInstance().stopEncoder();
			break;
		case CamyMainActivity.timeoutMessage:
			// This fallback re-arm has the same effect as a start or stop notification.
			// MainButtonClickListener sends it with a delay of 3, 5 or 10 s.
			mainActivity.paused = true;
			mainActivity.findViewById(R.id.main_button_recording).setEnabled(true);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
