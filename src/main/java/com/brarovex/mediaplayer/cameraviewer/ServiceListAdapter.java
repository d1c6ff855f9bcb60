/*
 * Supplies the rows of a service list whose contents depend on AppConfig.provider and
 * AppConfig.facebookEnabled. The constructor builds the item list once through buildItems, and
 * each item is a map holding one drawable id under "img". getView reads that id back to choose how
 * the logo is drawn, whether a test-mode name appears and which click listener the setting button
 * gets. Those listeners keep a reference to this adapter, read its protocol and activity fields
 * and call isTokenValid.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarovex.mediaplayer.AccountUtils;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.AppConfig;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.vlc.VLCApplication;

public class ServiceListAdapter extends BaseAdapter{
	/**
	 * Static, so each buildItems call overwrites the array shared by all instances; if
	 * AppConfig.provider is none of 1 to 4, buildItems leaves it unchanged.
	 */
	private static int[] logoIds = null;
	private static String[] labels = null;
	
	/**
	 * Raw list of Map<String,Object> entries built by buildItems; a row position indexes straight
	 * into it.
	 */
	private List items = null;
	/**
	 * Taken from the application singleton when the adapter is created; both click listeners read
	 * this same reference.
	 */
	JsonProtocol protocol = VLCApplication.getInstance()
			.getJsonProtocol();
	/**
	 * The only decoded logo this adapter keeps; showLogo recycles it before replacing it.
	 */
	private Bitmap logoBitmap = null;
	private LayoutInflater inflater = null;
	CameraBaseActivity activity = null; 
	
	/**
	 * parent must be a CameraBaseActivity, or the cast throws ClassCastException.
	 */
	public ServiceListAdapter(Context parent){
		activity = (CameraBaseActivity) parent;
		inflater = LayoutInflater.from(parent);
		items = buildItems();
	}
	/**
	 * RGB_565 stores 2 bytes per pixel, so a 1080x1920 logo takes about 4.1 MB instead of about
	 * 8.3 MB at ARGB_8888; decodeStream returns null if the data cannot be decoded.
	 */
	private Bitmap loadBitmap(Context context, int res) {
    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	opt.inPreferredConfig = Bitmap.Config.RGB_565;
    	opt.inPurgeable = true;
    	opt.inInputShareable = true;
    	//Get bitmap
       	InputStream is = context.getResources().openRawResource(res);
       	return BitmapFactory.decodeStream(is, null, opt);
    }
	private void showLogo(ImageView img){
		if (img != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			int screen_width = display.getWidth();
			// Leaves 110 pixels of the display height unused; for example, a 1920-pixel-high
			// display gives an image 1810 pixels high.
			int screen_height = display.getHeight() - 110;
			img.setLayoutParams(new RelativeLayout.LayoutParams(screen_width, screen_height));
			img.setDrawingCacheEnabled(false);

			// The previous bitmap is recycled before a new one is decoded, so at most one decoded
			// logo is held. This runs on every getView call for the LiveLife row of provider 2.
			try {
				if (logoBitmap != null && !logoBitmap.isRecycled()) {
					logoBitmap.recycle();
				}
				logoBitmap = loadBitmap(activity, DrawableRes.livelife_logo);
				if (logoBitmap != null) {
					img.setImageBitmap(logoBitmap);
					img.setAdjustViewBounds(true);
					img.setScaleType(ImageView.ScaleType.FIT_XY);
					img.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				// Only Exception subclasses are caught and printed; an Error thrown while decoding
				// propagates out of getView.
				ex.printStackTrace();
			}
		}
	}
	/**
	 * With AppConfig.testMode equal to 1 this returns true without any check. Otherwise it returns
	 * true only when the protocol's access token and the AccountUtils token are both non-null,
	 * non-empty and equal.
	 */
	final boolean isTokenValid(){
		boolean valid = true;
		String token = AccountUtils.getSoldatiaToken();
		String devToken = protocol.getAccessToken();
		if(AppConfig.testMode != 1){
			if(devToken == null || devToken.isEmpty()){
				valid = false;
			}else if(token == null){
				valid = false;
			}else if(token.isEmpty()){
				valid = false;
			}else if(!devToken.equals(token)){
				valid = false;
			}
		}
		return valid;
	}

	public List buildItems(){
		List items = new ArrayList();
		
		// With facebookEnabled and provider 1 or 2 there are two rows, the provider logo followed
		// by facebook_logo; otherwise there is a single row for providers 1 to 4.
		if(AppConfig.facebookEnabled && (AppConfig.provider == 1 || AppConfig.provider == 2)){
			if (AppConfig.provider == 1) {
				logoIds = new int[] { DrawableRes.youtube_logo, DrawableRes.facebook_logo};
			} else if (AppConfig.provider == 2) {
				logoIds = new int[] { DrawableRes.livelife_logo,
						DrawableRes.facebook_logo };
			}
		}else{
			if (AppConfig.provider == 1) {
				logoIds = new int[] { DrawableRes.youtube_logo};
			} else if (AppConfig.provider == 2) {
				logoIds = new int[] { DrawableRes.livelife_logo};
			} else if(AppConfig.provider == 3){
				logoIds = new int[] { DrawableRes.facebook_live_logo};
			} else if(AppConfig.provider == 4){
				logoIds = new int[] { DrawableRes.chungwha_logo};
			}
		}
		
		// Each row stores only its drawable id under the key "img", and getView casts it back to
		// Integer.
		for(int i = 0; i < logoIds.length; ++i){
			Map<String,Object> item = new HashMap<String,Object>();
			item.put("img", logoIds[i]);
			items.add(item);
		}
		return items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map stored at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceViewHolder holder = null;

		if (convertView == null) {
			holder = new ServiceViewHolder();
			convertView = inflater.inflate(Layouts.item_oauth, null);
			holder.logo = (ImageView) convertView.findViewById(ViewIds.item_image);
			holder.settingButton = (ImageView) convertView.findViewById(ViewIds.item_setting);
			holder.nameText = (TextView)convertView.findViewById(ViewIds.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder)convertView.getTag();
		}
		
		// Provider 2 draws the full-screen bitmap in its LiveLife row. Other rows set the logo as the
		// background resource.
		if (AppConfig.provider == 2 && (Integer)((Map<String,Object>)items.get(position)).get("img") == DrawableRes.livelife_logo) {
			showLogo(holder.logo);
		} else {
			holder.logo.setBackgroundResource((Integer)((Map<String,Object>)items.get(position)).get("img"));
		}
		
		// In test mode, every provider except 4 shows a name for the three known ids; the name
		// view is made visible even when the id matches none of them.
		if(AppConfig.testMode == 1 && AppConfig.provider != 4){
			int id = (Integer)((Map<String,Object>)items.get(position)).get("img");
			if(id == DrawableRes.youtube_logo){
				holder.nameText.setText("youtube");
			}else if(id == DrawableRes.livelife_logo){
				holder.nameText.setText("LiveLife");
			}else if(id == DrawableRes.facebook_logo){
				holder.nameText.setText("FaceBook");
			}
			holder.nameText.setVisibility(View.VISIBLE);
		}

		// Only youtube_logo rows get OpenActivityClickListener and only facebook_live_logo rows
		// get AuthClickListener, each as a new listener on every bind. chungwha_logo hides the
		// button, and any other id, such as livelife_logo or facebook_logo, leaves the button as
		// the inflated or recycled view had it.
		if((Integer)((Map<String,Object>)items.get(position)).get("img") == DrawableRes.youtube_logo) {
			holder.settingButton.setVisibility(View.VISIBLE);
			holder.settingButton.setOnClickListener(new OpenActivityClickListener(this));
		} else if((Integer)((Map<String,Object>)items.get(position)).get("img") == DrawableRes.facebook_live_logo){
			holder.settingButton.setVisibility(View.VISIBLE);
			holder.settingButton.setOnClickListener(new AuthClickListener(this));
		} else if((Integer)((Map<String,Object>)items.get(position)).get("img") == DrawableRes.chungwha_logo){
			holder.settingButton.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
