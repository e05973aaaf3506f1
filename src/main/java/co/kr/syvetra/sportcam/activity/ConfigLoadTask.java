/*
 * Loads the camera's configuration in the background and hands it to RecordingActivity.
 * doInBackground delegates to fetchConfig, which sends the RemoteController singleton four
 * requests: device status, config generation, the recent file and the current record time. It
 * pauses after each request, then downloads the config text over HTTP from port 8235 on
 * RemoteController.cameraHost. The parsed JSONObject reaches the activity's messageHandler as
 * msgConfigLoaded. The task's own result is null, and the remaining lifecycle overrides only call
 * through to the superclass.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import co.kr.syvetra.sportcam.device.RemoteController;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoadTask extends AsyncTask<Integer, Integer, Integer> {
    final RecordingActivity activity;
    Context context;

    // to create task we need activity and context...
    public ConfigLoadTask(RecordingActivity activity, Context parent) {
        this.activity = activity;

        this.context = parent;
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Runs from onPostExecute on the UI thread and only passes the result, which fetchConfig makes
     * null, to the base class.
     */
    protected void handleResult(final Integer result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(final Integer integer) {
        handleResult(integer);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Integer doInBackground(final Integer... params) {
        return fetchConfig(params);

    }


    /**
     * The params are not read. The sleeps space the controller requests apart: 500 + 2000 + 500 +
     * 500 = 3500 ms pass before the HTTP fetch. An interruption only prints a stack trace, and the
     * next step runs anyway.
     */
    protected Integer fetchConfig(final Integer... params) {

        // device status...
        RemoteController.getInstance().getDeviceStatus();
        try {
            Thread.sleep(500);
        } catch (final InterruptedException e) {

            e.printStackTrace();
        }

        // generate config...
        RemoteController.getInstance().generateConfig();
        try {
            // This two-second pause, the longest, follows the generateConfig request and comes
            // before the config is read over HTTP.
            Thread.sleep(2000);
        } catch (final InterruptedException e) {

            e.printStackTrace();
        }

        // fetch recent file message...
        RemoteController.getInstance().getSetting("\"video_recent_file\"");
        try {
            Thread.sleep(500);
        } catch (final InterruptedException e) {

            e.printStackTrace();
        }

        // fetch curr_record_time message...
        RemoteController.getInstance().getSetting("\"curr_record_time\"");
        try {
            Thread.sleep(500);

        } catch (final InterruptedException e) {

            e.printStackTrace();
        }

        try {
            // get JSON...
            final URL url = new URL("http://" + RemoteController.cameraHost + ":8235/pref/config");
            final URLConnection conn = url.openConnection();

            final InputStream in = new BufferedInputStream(conn.getInputStream());

            final Writer writer = new StringWriter();

            try {

                final Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                // The body is copied in 1024-char chunks until read returns -1, so the whole body
                // is gathered before parsing.
                final char[] buf = new char[1024];
                int count = 0;

                // read chars...
                while ((count = reader.read(buf)) != -1) {
                    writer.write(buf, 0, count);

                } // end of while...

                // send message...
                final Message msg = Message.obtain();
                // msgConfigLoaded carries the parsed config; if the body is not valid JSON nothing is
                // sent and only a stack trace is printed.
                msg.what = RecordingActivity.msgConfigLoaded;
                msg.obj = new JSONObject(writer.toString());

                activity.messageHandler.sendMessage(msg);

            } catch (final JSONException e) {
                e.printStackTrace();

            } finally {
                // close Input Stream only here. Writer doesn't need to be closed...
                in.close();
            }

        } catch (final MalformedURLException e) {
            e.printStackTrace();

        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Null is returned on every path, including a malformed URL or an I/O failure, which only
        // print a stack trace; the config reaches the activity only through the message above.
        return null;
    }

}
