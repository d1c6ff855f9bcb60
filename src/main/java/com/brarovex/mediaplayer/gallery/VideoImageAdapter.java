/*
 * Backs the gallery grid with a static, synchronized list of FileEntry objects that every adapter
 * instance shares and the click listeners read directly. init must run before getView because it
 * stores the activity and obtains the inflater. getView inflates or recycles a row with a
 * VideoItemHolder, fills its text and icons, attaches one listener per icon keyed by position, and
 * shows a folder image or starts a thumbnail load. playVideo decides whether an entry opens from a
 * local file, streams through PlayThread, or is refused.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.stream.SmbStreamServer;
import com.brarovex.mediaplayer.task.ImageRequest;
import com.brarovex.mediaplayer.task.ThumbnailRequest;
import com.brarovex.mediaplayer.task.ViewBinder;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public class VideoImageAdapter extends BaseAdapter {

	/**
	 * Application singleton; its intent-called flag is set just before each viewer launch, here
	 * and in PlayThread.
	 */
	VLCApplication app = VLCApplication.getInstance();	

	/**
	 * Cancels any request still pending on the holder and builds a cache-first, force-refresh
	 * ThumbnailRequest that reports to the activity. The ImageRequest is stored as the thumb
	 * view's tag and in the holder, so a later rebind can cancel it. It runs only if prepare()
	 * succeeds and hasSpace() passes; with no space, the activity shows an info button instead.
	 * holder.sourceFile gets the cache file even when nothing runs.
	 */
	static void loadThumbnail(final GalleryActivity activity, final int index,  VideoItemHolder holder) {
		
		if (holder.loader != null) {
			holder.loader.cancel(true);
			holder.loader = null;
		}
		ThumbnailRequest req = new ThumbnailRequest(3);
		req.position = index;
		req.cacheFirst = true;
		req.entry = holder.item;
		req.networkSource = true;
		req.size = 256;
		req.activity = activity;
		req.callback = activity;
		req.protocol = activity.jsonProtocol2;
		req.cacheFile = VLCApplication.getCacheSourceFile(holder.item, true);
		req.dcimFile = VLCApplication.getDcimSourceFile(holder.item, false);	
		req.cacheDate = VLCApplication.getCacheDate(req.cacheFile);
		req.forceRefresh = true;
		ImageRequest loader = new ImageRequest(holder.thumbView, req, holder);
		holder.thumbView.setTag(loader);
		holder.loader = loader;
		if (loader.prepare()) {
			if (loader.hasSpace()) {
				loader.execute();
			} else {
				activity.showInfoButton(StringResourceIds.dialog_not_enough_space);
			}
		}
		holder.sourceFile = req.cacheFile;
	}

	final void playVideo(boolean dcim, final FileEntry item) {
		if (dcim || !item.isDownloaded()) {
			if (dcim && item.isMarkedForSave()) {
				app.setIntentIsCalled(true);
				String videoUrl = "file://" + VLCApplication.getDcimSourceFile(item, false,  true).getAbsolutePath();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
				intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
				activity.startActivity(intent);		
			} else {
				SmbStreamServer server = SmbStreamServer.getInstance();
				new PlayThread(this, item, server).start();
			}
		} else {
			if (item.getResolution().contains("2560x1080") || item.getResolution().contains("2304x1296")) {
				Toast.makeText(activity, StringResourceIds.gallery_cannot_view_video, Toast.LENGTH_SHORT).show();
			} else {
				app.setIntentIsCalled(true);
				String videoUrl = "file://" + VLCApplication.getDcimSourceFile(item, false, false).getAbsolutePath();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
				intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
				activity.startActivity(intent);
			}
		}
	}


    GalleryActivity activity;
    private LayoutInflater inflater; 
    private File dir;
    private int itemWidth;
    private int itemHeight;
    /**
     * Static, so all adapter instances and listeners share one list. The wrapper locks each single
     * call; compound steps such as checking the size and then getting an element lock the list
     * explicitly.
     */
    final static   List items = Collections.synchronizedList(new ArrayList());
    public void clear(){
    	synchronized (items){
    		items.clear();
    	}
    }
    /**
     * Stores the activity, the directory and the item size, and obtains the inflater; getView and
     * playVideo depend on activity and inflater, so this must run first.
     */
    public void init(GalleryActivity context, File directory, int itemWidth, int itemHeight) {
    	
    	synchronized (items){
    		  this.activity = context;
    	      dir = directory;
    	      this.itemWidth = itemWidth;
    	      this.itemHeight = itemHeight;
    		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

    	}
    }
    
    /**
     * Removes only the first entry whose display name is a substring of originalTitle; for the
     * title clip_01.mp4, an entry named clip_01 matches. The end message is logged only when
     * nothing matched.
     */
    public void removeItem(String originalTitle){
    	if(items == null){
    		return;
    	}
    	
        for (int i = 0; i < items.size(); i++) {
        	FileEntry fileItem= (FileEntry) items.get(i);
	    	   if(originalTitle.contains(fileItem.getDisplayName())){
	    		    synchronized (items){	   		    		
	   		    		items.remove(fileItem);
	   		    		Log.e(this.getClass().getSimpleName(), "VideoImageAdapter, remove item = " + fileItem.getDisplayName());
	   		    		return;
	    		    }
	    	}
    	}
    	Log.e(this.getClass().getSimpleName(), "VideoImageAdapter, remove end ");
    }

    /**
     * Appends every element of list to the shared list, then empties list, so the caller's list is
     * consumed.
     */
    public void addItems (List list) {
        for (Object item : list) {
              items.add(item);
        }
        list.clear();
    }   
	   
    public int getCount() {
    	synchronized (items){
    		return items.size();
    	}
    }

    public Object getItem(int i) {
    	synchronized (items){
		return i >= items.size() ? null : items.get(i);
    	}
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * The whole method runs under the list lock. item, path and valid are set only when position
     * is inside the list; a new view for an out-of-range position is returned with its holder's
     * path and item set to null and nothing filled.
     */
    public View getView(int position, View view, ViewGroup viewgroup) {
    	synchronized (items){
		RelativeLayout itemView;
       FileEntry item = null;
        String path = null;
        boolean valid = false;
        
        if (items.size() > position) {
        	       item = (FileEntry)items.get(position);
        	      path = item.getDisplayName();
        	      valid = true;
        }
        VideoItemHolder holder;  
       // A new row gets a holder that caches every child view; downloadedIcon and statusIcon are
       // the same ImageView, so changing one changes the other.
       if (view == null) {   	          
        	       itemView = (RelativeLayout)inflater.inflate(Layouts.item_video, null);
	               holder = new VideoItemHolder();
	               holder.thumbView = (ImageView) itemView.findViewById(ViewIds.item_image);
	               holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	               holder.selectIcon = (ImageView) itemView.findViewById(ViewIds.item_selected);
	               holder.statusIcon = (ImageView) itemView.findViewById(ViewIds.item_downloaded);
	               holder.downloadedIcon = holder.statusIcon;
	               
	               holder.downloadIcon = (ImageView) itemView.findViewById(ViewIds.item_download);
	               holder.downloadedSmallIcon = (ImageView) itemView.findViewById(ViewIds.item_downloaded_small);
	               holder.downloadSmallIcon = (ImageView) itemView.findViewById(ViewIds.item_download_small);
	               holder.downloadedBigIcon = (ImageView) itemView.findViewById(ViewIds.item_downloaded_big);
	               holder.downloadBigIcon = (ImageView) itemView.findViewById(ViewIds.item_download_big);
	               
	               holder.nameView = (TextView) itemView.findViewById(ViewIds.item_name);
	               holder.dateView = (TextView) itemView.findViewById(ViewIds.item_date);
	               holder.durationView = (TextView) itemView.findViewById(ViewIds.item_duration);
	               holder.sizeView = (TextView) itemView.findViewById(ViewIds.item_resolution);
	               holder.resolutionIcon = (ImageView)itemView.findViewById(ViewIds.item_resolution_icon);
	               itemView.setTag(holder);  
	               
	       } else {
	    	   		itemView = (RelativeLayout)view;
	    	              holder = (VideoItemHolder)itemView.getTag(); 
	    	    	
	               // For a position beyond the list, the recycled view is returned as is, with only
	               // the downloaded icon hidden.
	               if (!valid || holder == null || path == null) {
	            	   holder.downloadedIcon.setVisibility(View.GONE);
	            	   return itemView;
	               }
	               	// The same entry is still bound at the same position: only the per-item state is
	               	// refreshed, and the thumbnail is not reloaded.
	               	if (path.equals(holder.path) && holder.index == position) {
	               		activity.updateListItem(itemView, position, holder);
	               		return itemView;
	               	}
	        
	        // The recycled row now shows a different entry or position, so its pending thumbnail
	        // request is cancelled before rebinding.
	        if (holder.loader != null) {
	        	holder.loader.cancel(true);
	        	holder.loader = null;
	        }
	       }

        holder.path = path;
        holder.item = item;
        if (!valid) {
        	return itemView;
        }
        // Text views are set only for non-null values, so a null field leaves the text of the
        // row's previous entry.
        if (item.getDisplayName() != null){
        	holder.nameView.setText(item.getDisplayName());
        }
        if (item.getDateTime() != null){
        	holder.dateView.setText(item.getDateTime());
        }

        if (item.getExtraInfo() != null){
        	holder.durationView.setText(item.getExtraInfo());
        }

        // Bytes are shown in KB, or in MB once the KB value reaches 1024, rounded half-up to two
        // places. 5,242,880 bytes gives 5120 KB, then 5.00 MB; 512,000 bytes gives 500.00 KB; 0
        // gives 0.00 KB. A negative size leaves the old text.
        if(item.getSizeBytes() >= 0){
        	Double size = new Long(item.getSizeBytes()).doubleValue();
        	size = size/1024;

        	String sizeText = "";
        	if (size/1024>=1){
        		size = size/1024;
        		BigDecimal rounded = new BigDecimal(size).setScale(2,BigDecimal.ROUND_HALF_UP);
        		sizeText = ""+rounded.toString()+" MB";
        	}else{
        		BigDecimal rounded = new BigDecimal(size).setScale(2,BigDecimal.ROUND_HALF_UP);
        		sizeText = ""+rounded.toString()+" KB";
        	}
        	         	
        	holder.sizeView.setText(sizeText); 	
        }

    	// With multi-size download, the big downloaded icon follows isDownloaded, the small
    	// downloaded icon follows isMarkedForSave, and the small download icon follows hasCopy;
    	// downloadBigIcon keeps its state. Otherwise only the status icon reflects the downloaded
    	// state.
    	if (AppConfig.multiSizeDownload) {
    		holder.downloadIcon.setVisibility(View.GONE);        	
    		holder.downloadedBigIcon.setVisibility(item.isDownloaded() ? View.VISIBLE: View.GONE);
    		holder.downloadedSmallIcon.setVisibility(item.isMarkedForSave() ? View.VISIBLE: View.GONE);
    		holder.downloadSmallIcon.setVisibility(item.hasCopy() ? View.VISIBLE: View.GONE);
		} else {
			holder.statusIcon.setVisibility(item.isDownloaded() ? View.VISIBLE: View.GONE);
			holder.downloadSmallIcon.setVisibility(View.GONE);
			holder.downloadBigIcon.setVisibility(View.GONE);
		}
    	
      activity.updateListItem(itemView, position, holder);
    ViewBinder.bind(itemView, activity);
	  
      // Fresh listeners are attached on every bind with the current position. Each one looks up
      // its entry in the shared list when clicked, so the list must still hold that position then.
      if (valid) {          
        holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, position));
        holder.downloadSmallIcon.setOnClickListener(new DownloadMenuListener(this, position));
        holder.downloadBigIcon.setOnClickListener(new BigDownloadMenuListener(this, position));
        holder.downloadedSmallIcon.setOnClickListener(new PlayClickListener(this, position));
        holder.downloadedBigIcon.setOnClickListener(new DetailClickListener(this, position));

        // media type 3 is a folder
        if (item.getMediaType() == 3) {
        	if(item.getSourceType() == 0){
        		holder.thumbView.setImageResource(DrawableRes.folder_sd);
        	}else{
        		holder.thumbView.setImageResource(DrawableRes.folder);
        	}
        
	        // Folders hide every download, status and detail view, and the activity's select-all
	        // control is hidden.
	        holder.downloadIcon.setVisibility(View.GONE);
	        holder.statusIcon.setVisibility(View.GONE);
	        holder.downloadSmallIcon.setVisibility(View.GONE);
	        holder.downloadedSmallIcon.setVisibility(View.GONE); 
	        holder.downloadBigIcon.setVisibility(View.GONE);
	        holder.downloadedBigIcon.setVisibility(View.GONE);
	        holder.durationView.setVisibility(View.GONE);
	        holder.sizeView.setVisibility(View.GONE);
	        holder.resolutionIcon.setVisibility(View.GONE);
            activity.setSelectAllVisible(false);
     	} 
        else {                                  
             // Non-folders load a thumbnail and show the duration and size views again, since a
             // folder bound earlier to this row may have hidden them.
             loadThumbnail(activity, position, holder);
             holder.durationView.setVisibility(View.VISIBLE);
             holder.sizeView.setVisibility(View.VISIBLE);
       		 holder.resolutionIcon.setVisibility(View.GONE);
       	}
        // Set last; the recycled-row check compares it with position to skip rebinding an
        // unchanged row.
        holder.index = position;    
    
     }

    return itemView;
 }
}
}
