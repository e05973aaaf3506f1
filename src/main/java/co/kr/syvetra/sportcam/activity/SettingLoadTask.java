/*
 * Loads the camera's settings for SettingActivity in the background. onPreExecute shows a
 * non-cancelable progress dialog in Korean or English. doInBackground calls generateConfig, waits
 * 2 s, then downloads the config over HTTP on port 8235. It parses the config as JSON and posts it
 * to settingActivity.messageHandler with what 0. onPostExecute or onCancelled closes the dialog. A
 * network or JSON failure is only logged, so no message is posted but the dialog still closes.
 */
package co.kr.syvetra.sportcam.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import co.kr.syvetra.sportcam.device.RemoteController;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class SettingLoadTask extends AsyncTask<Integer, Integer, Integer> {
	final SettingActivity settingActivity;
	Context context;
    ProgressDialog progressDialog;
    
    /**
     * context is used for the preference lookup and the progress dialog, so it must be able to
     * show a dialog, such as an Activity.
     */
    public SettingLoadTask(SettingActivity settingActivity, Context context) {
    	super();
    	this.settingActivity = settingActivity;
    	this.context = context;
    }
    
    @Override
    protected Integer doInBackground(Integer... params) {
    	RemoteController.getInstance().generateConfig();
    	
        try {
    		// Gives the camera time to act on generateConfig before the config is fetched.
    		Thread.sleep(2000);
    	} catch (InterruptedException e) {
			e.printStackTrace();
		}

        try
        {
        	// The camera address comes from the setting read at start.
        	URL uri = new URL("http://" + RemoteController.cameraHost + ":8235/pref/config");
        	URLConnection httpCon = uri.openConnection();
        	InputStream is = new BufferedInputStream(httpCon.getInputStream());
        	Writer writer = new StringWriter();
        	
        	try {
	        	BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
	            char[] buffer = new char[1024];
	            int n = 0;
	            // Reads 1024-character chunks until read returns -1 at end of stream, holding the
	            // whole body in memory before parsing.
	            while ((n = reader.read(buffer)) != -1) {
	                writer.write(buffer, 0, n);
	            }            
	            Log.d("dddd", "setting value=================\n" + writer.toString());
	            
	            Message msg = Message.obtain();
	            msg.what = 0;
	    		// The body must be one JSON object; otherwise JSONException skips the send and
	    		// only prints the trace.
	    		msg.obj = new JSONObject(writer.toString()); 
	    		settingActivity.messageHandler.sendMessage(msg);
        	} catch(JSONException e) {
        		e.printStackTrace();
        	} finally {
        		is.close();
        	}
        } catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        // The result is always null, and hideProgress passes it on without reading it.
        return null;
    }
    
    @Override
    protected void onCancelled() {
    	if ( progressDialog != null ) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    	
    	super.onCancelled();
    }
    
    @Override
    protected void onPostExecute(Integer result) {
    	hideProgress(result);
    }
    
    @Override
    protected void onPreExecute() {
    	String title;
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		if(pref.getBoolean("pref_key_setting_language", false)) {
			title = "장비 설정값을 가져오는 중입니다.\n잠시만 기다려 주세요.";
		}
		else {
			title = "Please, wait for get device settings.";
		}
    	
    	progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(title);  // 텍스트 값 넣기
		// Not cancelable, so the dialog stays until onPostExecute or onCancelled removes it.
		progressDialog.setCancelable(false);
		progressDialog.show();
    	
    	super.onPreExecute();
    }
    
    /**
     * Shared close path: it dismisses the dialog and clears the field, so a later call finds null
     * and does nothing.
     */
    protected void hideProgress(Integer result) {
		if ( progressDialog != null ) {
			progressDialog.dismiss();
			progressDialog = null;
		}
    	super.onPostExecute(result);
    }
}
