package media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;

import java.util.ArrayList;

/**
 * Rows of the phone's media files: the file name and whether it is checked.
 */
public class MediaListAdapter extends BaseAdapter {
	final LayoutInflater inflater;
	final ArrayList items;
	final boolean vod;

	public MediaListAdapter(Context context, ArrayList items, boolean vod) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.vod = vod;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_list_item, parent, false);
		}
		MediaItem item = (MediaItem) items.get(position);
		((TextView) convertView.findViewById(R.id.textViewFileName))
				.setText(item.path.substring(item.path.lastIndexOf('/') + 1));
		((CheckBox) convertView.findViewById(R.id.checkBoxFile)).setChecked(item.selected);
		return convertView;
	}
}
