/*
 * Applies gallery updates sent to the activity's UI handler as numbered messages. Code 0 steps a
 * download queue through downloadNext and, once that reports no more work, shows a completion
 * dialog. Code 2 moves the progress bar, and code 3 removes a named video from the adapter and
 * protocol. Codes 4 and 5 finish a page load for the video and photo lists. All state lives in
 * activity fields that this handler reads and writes.
 */
package com.brarovex.mediaplayer.gallery;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.AppConfig;

class GalleryMessageHandler extends Handler{
	final GalleryActivity activity;
	GalleryMessageHandler(GalleryActivity galleryActivity) {
		activity = galleryActivity;
	}

	/**
	 * Counts the pending items whose isPhoto() is false.
	 */
	private int countNonPhoto(){
		int skipped = 0;
		for ( int i = 0; i < activity.pendingItems.length; i++)
		{
			if ( !activity.pendingItems[i].isPhoto() ){
				skipped++;
			}
		}
		return skipped;
	}
	@Override
	public void handleMessage(Message msg) {
    	switch (msg.what) {
    	case 0:
    		// Each code 0 message handles one step: while downloadNext returns true only the
    		// progress display is updated, and the final dialog appears once it returns false.
    		if (activity.downloadNext()) {
    			activity.updateDownloadProgress();
    		} else {
    			
    			if ( AppConfig.showDownloadDetails ) {
    				// Zero left means every pending item was downloaded; for example, 5 pending
    				// and 3 downloaded put 2 into "$1$" and 3 into "$2$" of the skipped message.
    				if ( (activity.pendingItems.length - activity.downloadedCount ) == 0 ){
    					activity.showInfoWithAction(activity.getString(StringResourceIds.dialog_downloaded)
    						.replace("$2$", String.valueOf(activity.downloadedCount))
    						.replace("$3$", activity.app.getDcimDir().getAbsolutePath()), activity.shareOkListener
    						);
    				} else {
    					countNonPhoto();
    					activity.showInfoWithAction(activity.getString(StringResourceIds.dialog_downloaded_skipped_2)
    					.replace("$1$", String.valueOf(activity.pendingItems.length - activity.downloadedCount))
    					.replace("$2$", String.valueOf(activity.downloadedCount)), activity.shareOkListener);
    				}
    			} else {
    				activity.showInfoWithAction(activity.getString(StringResourceIds.download_completed), activity.shareOkListener);	
    			}
    			
    			
    			if ( activity.selectionMode ) {
    				activity.refreshView();
    				activity.selectionMode = false;
    			}
    			else {
    				activity.videoAdapter.notifyDataSetChanged();
    	    		activity.photoAdapter.notifyDataSetChanged();
    			}
    		}
    		break;
    	case 2:
    		// arg1 carries the value passed to updateProgressBar.
    		activity.updateProgressBar(msg.arg1);
    		break;
    	case 3:
    		((VideoImageAdapter) activity.videoAdapter).removeItem((String)msg.obj);
    		activity.jsonProtocol2.removeVideoByName((String)msg.obj);
    		activity.videoAdapter.notifyDataSetChanged();
    		break;
    	// Code 4 is sent after a page has been added to videoAdapter. Clearing videoLoading here
    	// lets the scroll listener request the next page.
    	case 4: {
    		
    		activity.videoAdapter.notifyDataSetChanged();
    		Log.w(getClass().getSimpleName(), "MSG_UPDATE_VIDEO_ITEM: " 
    				+ "imageList.getFooterViewsCount() = " +activity.videoListView.getFooterViewsCount());
    		activity.videoLoading = false;
    		activity.videoPageStart++;
    		
    		// listType is static on GalleryActivity. The adapter and page counter are updated
    		// regardless, but the select-all control and the no_files message follow only the list
    		// that is currently shown.
    		if ( GalleryActivity.listType == GalleryActivity.RECORDED_VIDEO) {
    			if (activity.videoAdapter.getCount() > 0) {
    				activity.setSelectAllVisible(true);
                } else {
                	activity.setSelectAllVisible(false);
					activity.showInfoButton(StringResourceIds.no_files);
                }
    		}
    		
    		break;
    	}
    	// Code 5 is sent after a scroll page has been added to photoAdapter. Clearing photoLoading
    	// here lets the scroll listener request the next page.
    	case 5: {
        		
    		activity.photoAdapter.notifyDataSetChanged();
    		
    		activity.photoLoading = false;
        	// GalleryScrollListener compares photoPageStart with its page total, so each completed
        	// page moves that check forward by one.
        	activity.photoPageStart++;
        	
        	if ( GalleryActivity.listType == GalleryActivity.PHOTO ){
        		if (activity.photoAdapter.getCount() > 0) {
        			activity.setSelectAllVisible(true);
                } else {
                	activity.setSelectAllVisible(false);
					activity.showInfoButton(StringResourceIds.no_files);
                }
        	}
    		break;
    	}
    	
    	}
	}
	
}
