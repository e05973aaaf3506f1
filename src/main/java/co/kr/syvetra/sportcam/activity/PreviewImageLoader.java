/*
 * Background thread that downloads one image from its URL and decodes it to a Bitmap. It posts the
 * Bitmap to the main activity's uiHandler as msgPreviewFrame. Network errors and OutOfMemoryError
 * are swallowed, so a failed fetch only skips that frame.
 */
package co.kr.syvetra.sportcam.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches one preview image, posts it as msgPreviewFrame, then reschedules itself via
 * msgPreviewStart while the preview is on.
 */
class PreviewImageLoader extends Thread {
	final private URL url;
	final CamyMainActivity mainActivity;
	
    PreviewImageLoader(final CamyMainActivity mainActivity, final URL url) {
        super();
        this.mainActivity = mainActivity;
        this.url = url;
	}
    
    @Override
    public void run() {
        try {
            URLConnection uc = this.url.openConnection();
            InputStream is = new BufferedInputStream(uc.getInputStream());
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Message msg = Message.obtain();
                msg.what = CamyMainActivity.msgPreviewFrame;
                msg.obj = bitmap;
                mainActivity.uiHandler.sendMessage(msg);
            } finally {
                // Closed in the finally block, so the stream is released even when decoding or
                // posting throws.
                is.close();
            }
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
        }
        // This check runs after the catches, so a failed fetch still schedules the next one.
        // Turning preview off sets resumed false and ends the loop here.
        if (mainActivity.resumed) {
            mainActivity.uiHandler.sendEmptyMessageDelayed(CamyMainActivity.msgPreviewStart, 50);
        }
    }
}
