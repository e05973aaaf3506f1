/*
 * Fetches the list text from the given URL on its own thread and hands it to the activity's
 * uiHandler as what 100001, with listLoading true while it runs. The body is read one char at a
 * time in the platform default charset.
 */
package co.kr.syvetra.sportcam.activity;

import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;

class FileListFetchThread extends Thread
{
	final DeviceFileListActivity activity;
	
	private final String url;
	
	FileListFetchThread(DeviceFileListActivity fileListActivity, String url) {
		activity = fileListActivity; 
		this.url = url;
	}
	
	@Override
	public void run()
	{
		activity.listLoading = true;
		String result = "";
		URL url;
		try
		{
			url = new URL(this.url);
			URLConnection conn = url.openConnection();
			BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
			Reader reader = new BufferedReader(new InputStreamReader(in));
			Writer writer = new StringWriter();
			while (true)
			{
				int i = reader.read();
				if (i==-1) break;
				writer.write(i);
			}
			reader.close();
			result = writer.toString();
		}
		catch (IOException e) {}
		catch (OutOfMemoryError e) {}
		
		// An empty body, an IOException or an OutOfMemoryError leaves result empty, so no message
		// is posted and nothing here closes the loading dialog.
		if (result.length() > 0)
		{
			Message msg = Message.obtain();
			msg.what = 100001;
			msg.obj = result;
			activity.uiHandler.sendMessage(msg);
		}
		activity.listLoading = false;
	}
}
