/*
 * Cached title view for one SubSettingAdapter row, kept in the row's tag for reuse.
 */
package co.kr.syvetra.sportcam.activity;

import android.widget.TextView;

class ItemViewHolder {
    TextView titleView;
	final SubSettingActivity subSettingActivity;
    
    ItemViewHolder(final SubSettingActivity subSettingActivity) {
		super();
		this.subSettingActivity = subSettingActivity;
	}
}
