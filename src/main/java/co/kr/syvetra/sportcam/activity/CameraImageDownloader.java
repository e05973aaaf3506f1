package co.kr.syvetra.sportcam.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// image downloading thread...
class CameraImageDownloader extends Thread {
    final RecordingActivity activity;
    // path...
    private final URL url;

    /**
     * Downloads one image from the given URL on its own thread and hands the decoded bitmap to the
     * activity's handler.
     */
    CameraImageDownloader(RecordingActivity activity, URL url) {
        this.activity = activity;

        this.url = url;
    }

// thread's run method...
    @Override
    public void run() {
        Message msg;

        try {

            // establish connection and get Input Stream...
            final URLConnection conn = url.openConnection();

            // The stream is opened before the inner try, so a failure to connect skips the close
            // and lands in the IOException catch.
            final InputStream in = new BufferedInputStream(conn.getInputStream());

            try {

                // get bitmap from Input Stream...
                final Bitmap bitmap = BitmapFactory.decodeStream(in);

                // send new Message...
                msg = Message.obtain();
                // msgPreviewFrame carries the bitmap; decodeStream returns null for data it cannot
                // decode, so the handler may receive a null obj.
                msg.what = RecordingActivity.msgPreviewFrame;
                msg.obj = bitmap;
                activity.messageHandler.sendMessage(msg);

            } finally {
                // close Input Stream...
                in.close();
            }

        } catch (final IOException e) {
            // ignore exception...

        } catch (final OutOfMemoryError e) {
            // ignore exception...
        }

        // Runs whether or not the download failed, so while the activity stays active a new
        // request is queued 50 ms later; failures do not stop the loop.
        if (activity.active) {
            activity.messageHandler.sendEmptyMessageDelayed(RecordingActivity.msgPreviewStart, 50L);
        }
    } // end of run...
}
