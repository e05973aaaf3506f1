/*
 * Runs a fixed start-up sequence against the camera on a background thread: a status request,
 * config generation, an optional record time query, then an HTTP fetch of the camera's preference
 * config. The device calls' return values are not used; only fixed sleeps space them. The fetched
 * text is parsed as a JSON object and posted to the main activity's uiHandler. Any URL, network or
 * JSON failure is printed and no message is sent; the task always returns null.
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

class DeviceConfigTask extends AsyncTask<Integer, Integer, Integer>
{
	final CamyMainActivity mainActivity;
	Context context;

	public DeviceConfigTask(CamyMainActivity mainActivity, Context c) {
		this.mainActivity = mainActivity;
		this.context = c;
	}
	
	  @Override
	  protected Integer doInBackground(Integer... params) {

		  RemoteController.getInstance().getDeviceStatus();

		  // An interrupted sleep is only printed and the sequence goes on at once.
		  try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		  
		  RemoteController.getInstance().generateConfig();
		  

		  // The longer wait lets deviceMode be filled in by the mode reply before it is read
		  // below; if it is still null the record-time query is skipped.
		  try {
			Thread.sleep(2000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		  
		  // the record time is only queried outside recording and timelapse photo mode
		  if(RemoteController.deviceMode != null)
			  if(!RemoteController.deviceMode.equals( "recordingMode" ))
			  {
				  if(!RemoteController.deviceMode.equals( "timelapsPhotoMode" ))
				  {
					  // The setting name is passed with its own double quotes around it.
					  RemoteController.getInstance().getSetting("\"curr_record_time\"");
					  
					  try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				  }
			  }
		  
	    try{
	      //Create a URL for the desired page
	      URL url = new URL("http://" + RemoteController.cameraHost + ":8235/pref/config");
	      URLConnection conn = url.openConnection();

	      //Read all the text returned by the server
	      InputStream in = new BufferedInputStream(conn.getInputStream());
	      Writer writer = new StringWriter();
               
	      try {
	            // Decodes as UTF-8 and copies in 1024-char chunks until read returns -1, so the
	            // whole body ends up in writer.
	            Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
	            char[] buffer = new char[1024];
	            int n;
	            while ((n = reader.read(buffer)) != -1) {
	                writer.write(buffer, 0, n);
	            }
	        } finally {
	            // Closed in finally, so the input stream is released even when a read fails.
	            in.close();
	        }
	        try{
	            Message msg = Message.obtain();
	            // The receiving handler must handle what 1004; the parsed JSONObject travels in
	            // obj.
	            msg.what = 1004;
	            msg.obj = new JSONObject(writer.toString());
	            mainActivity.uiHandler.sendMessage(msg);
	        }
	        catch(JSONException exJson){
	            exJson.printStackTrace();
	        }
	    } catch (MalformedURLException e) {
	      e.printStackTrace();
	    } catch(IOException e){
	      e.printStackTrace();
	    }
		return null;
	  }

	  @Override
	  protected void onPostExecute(Integer result) {
		  super.onPostExecute(result);
	  }

  	@Override
  	protected void onPreExecute() {
  		super.onPreExecute();
  	}
  	
  	@Override
  	protected void onCancelled() {
  		super.onCancelled();
  	}
}
