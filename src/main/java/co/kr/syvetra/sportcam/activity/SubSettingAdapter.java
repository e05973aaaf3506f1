/*
 * List adapter that shows SubSettingActivity.dataList as one title row per entry. It reads the
 * list on every call, so changes appear once the list view refreshes. Rows are inflated once and
 * recycled, with an ItemViewHolder kept in each row's tag.
 */
package co.kr.syvetra.sportcam.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.kr.syvetra.sportcam.R;

public class SubSettingAdapter extends BaseAdapter {
	final SubSettingActivity subSettingActivity;
    LayoutInflater inflater;
 
    public SubSettingAdapter(final SubSettingActivity subSettingActivity, Context context) {
    	super();
    	this.subSettingActivity = subSettingActivity;
        inflater = LayoutInflater.from(context);
    }
 
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return (subSettingActivity.dataList == null) ? 0 : subSettingActivity.dataList.size();
    }
 
    @Override
    public Object getItem(int position) {
        // The position itself stands in for the item, because getView reads dataList directly.
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
 
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sub_setting_list_item, null);
 
            holder = new ItemViewHolder(this.subSettingActivity);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewSubSettingTitle);
 
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
 
        // Entries are cast to CharSequence, so dataList must hold text.
        holder.titleView.setText((CharSequence) subSettingActivity.dataList.get(position));
 
        return convertView;
    }
 
}
