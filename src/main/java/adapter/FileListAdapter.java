/*
 * Turns a list of items into list rows, inflating the row layout only when no recycled view is
 * offered and then setting its file name and checkbox. Subclasses read an item's name and check
 * state differently by overriding path and checked.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of the camera's files, one JSON item each: the name from "path" and the check from
 * "isChecked". MediaListAdapter shows the phone's files the same way.
 */
public class FileListAdapter extends BaseAdapter {
	final LayoutInflater inflater;
	final ArrayList items;
	final boolean isVideoMode;

	public FileListAdapter(Context context, ArrayList items, boolean isVideoMode) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.isVideoMode = isVideoMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps whatever it showed before, so every field the row displays is set
		// again below on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_list_item, parent, false);
		}
		// Only the text after the last slash is shown, so "DCIM/100IMAGE/SCAM0002.JPG" gives
		// "SCAM0002.JPG". A path with no slash gives -1 + 1 = 0 and is shown whole.
		String path = path(items.get(position));
		((TextView) convertView.findViewById(R.id.textViewFileName))
				.setText(path.substring(path.lastIndexOf('/') + 1));
		((CheckBox) convertView.findViewById(R.id.checkBoxFile)).setChecked(checked(items.get(position)));
		return convertView;
	}

	protected String path(Object item) {
		return ((JSONObject) item).optString("path");
	}

	protected boolean checked(Object item) {
		// An item without "isChecked" shows unchecked.
		return ((JSONObject) item).optBoolean("isChecked", false);
	}
}
