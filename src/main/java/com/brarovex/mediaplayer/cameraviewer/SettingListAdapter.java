/*
 * Presents outer.settingItems, a list of Setting objects, as rows. Each item's type serves both as
 * its row id and to choose between a section-label layout and a titled row. Every bound row gets
 * its Setting as its click listener and is then passed to ViewBinder.bind with the outer activity.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovex.mediaplayer.ColorRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.task.ViewBinder;

import org.videolan.vlc.gui.video.Setting;

class SettingListAdapter extends BaseAdapter {
	final SettingActivity2 outer;

	SettingListAdapter(SettingActivity2 settingActivity2) {
		outer = settingActivity2;
	}

	@Override
	public int getCount() {
		return outer.settingItems.size();
	}

	@Override
	public Object getItem(int position) {
		return outer.settingItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids come from Setting.getType, so two settings of the same type share an id.
		return ((Setting) outer.settingItems.get(position)).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Setting sub = (Setting) outer.settingItems.get(position);
		ViewGroup rlInfo;
		ItemViewHolder holder;
		if (convertView == null) {
			rlInfo = (ViewGroup) outer.inflater.inflate(
					Layouts.preference_information, null);
			holder = new ItemViewHolder();
			holder.nameView = (TextView) rlInfo.findViewById(ViewIds.label);
			// dateView holds the title and addressView holds the summary, as the setText calls
			// below show.
			holder.dateView = (TextView) rlInfo.findViewById(android.R.id.title);
			holder.addressView = (TextView) rlInfo.findViewById(android.R.id.summary);	
			holder.itemLayout = (RelativeLayout) rlInfo.findViewById(ViewIds.setting_rel);
			rlInfo.setTag(holder);

		} else {
			rlInfo = (ViewGroup) convertView;
			holder = (ItemViewHolder)rlInfo.getTag();
		}

		holder.dateView.setText(sub.getTitle());
		String summary = sub.getSub();
		// Only a null summary hides the line; an empty string leaves it visible with no text.
		if( summary == null ){
			holder.addressView.setVisibility(View.GONE);
		}else{
			holder.addressView.setVisibility(View.VISIBLE);
			holder.addressView.setText(summary);
		}

		// types from 200 on are section labels
		if(sub.getType() >= Setting.SETTING_LABEL){
			// Label rows show only nameView, with the title and item layout hidden, so the row
			// reads as a section header.
			holder.nameView.setVisibility(View.VISIBLE);
			holder.nameView.setTextColor(outer.getResources().getColor(ColorRes.setting_label_text));
			holder.nameView.setText(sub.getTitle());
			holder.dateView.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.GONE);
		} 
		else if(sub.getType() == Setting.APP_VERSION || 
				sub.getType() == Setting.PRODUCT_NAME ||
				sub.getType() == Setting.FW_VERSION || 
				sub.getType() == Setting.FORMAT)
		{
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setTextColor(outer.getResources().getColor(ColorRes.setting_title));
			holder.nameView.setVisibility(View.GONE);
			
		}else{
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setTextColor(outer.getResources().getColor(ColorRes.setting_title));
			holder.nameView.setVisibility(View.GONE);
		}

		// Views are recycled across positions, so the holder's Setting and the click listener
		// below are replaced on every bind.
		holder.setting = sub;
		rlInfo.setOnClickListener(sub);
		ViewBinder.bind(rlInfo, outer);
		
		return rlInfo;
	}
}
