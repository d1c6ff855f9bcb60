/*
 * Supplies a fixed two-row list for the SIM lock screen: row 0 is the lock toggle with its
 * checkbox, and row 1 is the change-PIN entry. Both rows read the lock state from the activity's
 * protocol each time they are bound, so refreshing the list updates the checkbox and the colour of
 * row 1.
 */
package com.brarovex.mediaplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarovex.mediaplayer.task.ViewBinder;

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
		// No item objects back the rows, so callers use the position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ViewGroup row;
		// Each new row gets a ViewHolder stored as its tag, so a recycled row skips the
		// findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			row = (ViewGroup) activity.inflater
					.inflate(Layouts.item_simlock, null);
			holder.title = (TextView) row.findViewById(ViewIds.item_title);
			holder.subtitle = (TextView) row.findViewById(ViewIds.item_sub);
			holder.checkBox = (CheckBox) row.findViewById(ViewIds.check);
			row.setTag(holder);
		} else {
			row = (ViewGroup) convertView;
			holder = (ViewHolder) row.getTag();
		}

		switch (position) {
		case 0:
			// Visibility and the title colour are set again on every bind because a recycled
			// row may come from row 1, where the subtitle and checkbox are GONE and the title
			// may be grey.
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(StringResourceIds.setting_lock_sim_card);
			holder.title.setTextColor(activity.getResources().getColor(
					ColorRes.setting_title));
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.title.setText(StringResourceIds.setting_lock_sim_card);
			holder.subtitle.setText(StringResourceIds.require_pin);
			holder.checkBox.setVisibility(View.VISIBLE);
			// Clicks on the checkbox go to the activity's shared listener and are not handled
			// here.
			holder.checkBox.setOnClickListener(activity.clickListener);
			// A lock value of 1 means the lock is on, and any other value leaves the box clear.
			if (activity.protocol.getSimLock() == 1) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			break;
		case 1:
			activity.protocol.getSimLock();
			activity.protocol.getSimLockType();
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(StringResourceIds.change_sim_pin);
			holder.subtitle.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.GONE);	
			// Changing the PIN is only available while the SIM lock is on
			if (activity.protocol.getSimLock() == 1) {
				holder.title.setTextColor(activity.getResources().getColor(
						ColorRes.setting_title));
			} else {
				holder.title.setTextColor(activity.getResources().getColor(
						ColorRes.disable_text));
			}
			break;
		}
		// This runs after the row-specific setup for both positions, whether the row is new or
		// recycled.
		ViewBinder.bind(row, activity);
		return row;
	}

}
