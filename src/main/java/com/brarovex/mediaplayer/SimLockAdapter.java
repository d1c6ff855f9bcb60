package com.brarovex.mediaplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarovex.mediaplayer.task.ViewBinder;

/**
 * Backs a fixed two-row list: row 0 toggles the SIM lock and row 1 opens the change-PIN option.
 */
class SimLockAdapter extends BaseAdapter {

	final SimLockActivity activity;
	
	SimLockAdapter(SimLockActivity activity){
		this.activity=activity;
	}
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		ViewGroup g;
		// Builds a row and its holder only when no recycled view is given; recycled rows reuse the
		// holder kept in the tag.
		if (convertView == null) {
			h = new ViewHolder();
			g = (ViewGroup) activity.inflater
					.inflate(Layouts.item_simlock, null);
			h.title = (TextView) g.findViewById(ViewIds.item_title);
			h.subtitle = (TextView) g.findViewById(ViewIds.item_sub);
			h.checkBox = (CheckBox) g.findViewById(ViewIds.check);
			g.setTag(h);
		} else {
			g = (ViewGroup) convertView;
			h = (ViewHolder) g.getTag();
		}

		switch (position) {
		case 0:
			// Visibility and the title colour are set again on every bind because a recycled
			// row may come from row 1, where the subtitle and checkbox are GONE and the title
			// may be grey.
			h.title.setVisibility(View.VISIBLE);
			h.title.setText(StringResourceIds.setting_lock_sim_card);
			h.title.setTextColor(activity.getResources().getColor(
					ColorRes.setting_title));
			h.subtitle.setVisibility(View.VISIBLE);
			h.title.setText(StringResourceIds.setting_lock_sim_card);
			h.subtitle.setText(StringResourceIds.require_pin);
			h.checkBox.setVisibility(View.VISIBLE);
			h.checkBox.setOnClickListener(activity.clickListener);
			// A lock state of 1 means the lock is on; any other value leaves the box unchecked.
			if (activity.protocol.getSimLock() == 1) {
				h.checkBox.setChecked(true);
			} else {
				h.checkBox.setChecked(false);
			}
			break;
		case 1:
			activity.protocol.getSimLock();
			activity.protocol.getSimLockType();
			h.title.setVisibility(View.VISIBLE);
			h.title.setText(StringResourceIds.change_sim_pin);
			h.subtitle.setVisibility(View.GONE);
			h.checkBox.setVisibility(View.GONE);	
			// Changing the PIN is only available while the SIM lock is on
			if (activity.protocol.getSimLock() == 1) {
				h.title.setTextColor(activity.getResources().getColor(
						ColorRes.setting_title));
			} else {
				h.title.setTextColor(activity.getResources().getColor(
						ColorRes.disable_text));
			}
			break;
		}
		ViewBinder.bind(g, activity);
		return g;
	}

}
