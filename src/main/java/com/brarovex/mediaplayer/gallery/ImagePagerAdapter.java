/*
 * The constructor keeps only the photos from PageLoader's shared list and records each one's page
 * index in the activity's indexMap. Each page inflates a layout, attaches a zoom listener and
 * starts loadImage for its position. When a page is destroyed, its bitmap is recycled and any
 * pending ImageRequest is cancelled. After each pager update, finishUpdate sets the action bar
 * title and the button visibility from the entry on the current page.
 */
package com.brarovex.mediaplayer.gallery;

import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.task.ImageRequest;

import java.util.ArrayList;

/**
 * One page per PageLoader entry whose isPhoto() is true, in list order. items is shared with
 * the delete handler, which removes entries from it.
 */
class ImagePagerAdapter extends PagerAdapter {
    
    final ImageViewerActivity activity;
    
    /**
     * Holds FileEntry objects; a page position equals the list index, and the indexMap values
     * depend on that.
     */
    final ArrayList items;
    
    public ImagePagerAdapter(ImageViewerActivity activity) {
        super();
        this.activity = activity;
        items = new ArrayList();
        for (int i = 0; i < PageLoader.getSharedItems().size(); i++) {
            FileEntry entry = (FileEntry) PageLoader.getSharedItems().get(i);
            if (entry.isPhoto())
                items.add(entry);
        }
        
        // Each indexMap key maps to a page index, so the third photo maps to 2. The key is the
        // file URL, or the URL plus the display name for source type 2.
        for (int i = 0; i < items.size(); i++) {
            FileEntry entry = (FileEntry) items.get(i);
            
            // DCIM entries are keyed by URL plus display name
            if (entry.getSourceType() == 2)
                activity.indexMap.put(
                        entry.getFileUrl() + entry.getDisplayName(), i);
            else
                activity.indexMap.put(entry.getFileUrl(), i);
        }
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    /**
     * Every notifyDataSetChanged rebuilds all pages, which keeps positions right after a delete
     * shifts the list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    @Override
    public Object instantiateItem(View view, int position) {
        View imageLayout = activity.inflater.inflate(
                Layouts.item_fullscreen, null);
        // activity.imageView is overwritten with this page's view, so it refers to the most
        // recently created page, which the pager may create off screen.
        activity.imageView = (ImageView) imageLayout
                .findViewById(ViewIds.full_image);
        // Each page gets its own ImageZoomTouchListener, so the zoom matrices and minScale are
        // kept per page.
        activity.imageView.setOnTouchListener(new ImageZoomTouchListener(
                activity));
        activity.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ProgressBar loadingBar = (ProgressBar) imageLayout
                .findViewById(ViewIds.full_loading);
        // Loading the bitmap for this position is passed to the activity together with the page's
        // progress bar.
        activity.loadImage(activity.imageView, loadingBar, position);
        
        // The page shares its click handling with the activity and carries pageTag, which click
        // code can match against.
        imageLayout.setOnClickListener(activity);
        imageLayout.setTag(ImageViewerActivity.pageTag);
        
        ((ViewPager) view).addView(imageLayout);
        // The page view itself is the key object; isViewFromObject compares by identity against
        // it.
        return imageLayout;
    }
    
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        
    }
    
    @Override
    public void startUpdate(View view) {
        
    }
    
    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
        
        // Recycle image bitmap
        activity.imageView = (ImageView) ((View) object)
                .findViewById(ViewIds.full_image);
        
        if (activity.imageView != null) {
            BitmapDrawable drawable = (BitmapDrawable) activity.imageView
                    .getDrawable();
            if (drawable != null && drawable.getBitmap() != null) {
                // Remove drawable first
                activity.imageView.setImageDrawable(null);
                drawable.getBitmap().recycle();
            }
        }
        Log.e(getClass().getSimpleName(), "destroyItem:"
                + activity.imageView + ", tag="
                + activity.imageView.getTag());
        // A pending ImageRequest stored as the view's tag is flagged cancelled, and the tag is
        // cleared before the page goes away.
        Object tag = activity.imageView.getTag();
        if (tag != null) {
            if (tag instanceof ImageRequest) {
                ((ImageRequest) tag).setCancelled(true);
            }
            activity.imageView.setTag(null);
        }
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public Parcelable saveState() {
        // Returning null here, together with the empty restoreState, means no pager state survives
        // recreation.
        return null;
    }
    
    @Override
    public void finishUpdate(View view) {
        // Runs after every pager update; with no items nothing changes. The title is the name, a
        // space, the date in parentheses, then two spaces, for example "A.JPG (dateTime)  ".
        if (activity.adapter.items.size() > 0) {
            String fileName = ((FileEntry) activity.adapter.items.get(activity.pager
                    .getCurrentItem())).getDisplayName();
            final String dateTime = ((FileEntry) activity.adapter.items.get(activity.pager
                    .getCurrentItem())).getDateTime();
            final String title = fileName + " (" + dateTime + ")  ";
            // set actionbar
            activity.actionBar = activity.getActionBar();
            activity.actionBar.setDisplayHomeAsUpEnabled(true);
            activity.actionBar.setTitle(title);
            activity.actionBar.setIcon(activity.getResources().getDrawable(
                    DrawableRes.file));
            activity.setActiobarTitle(title, 17);
            
            FileEntry file = (FileEntry) activity.adapter.items.get(activity.pager
                    .getCurrentItem());
            // Entries neither cache-complete nor downloaded hide all three buttons. Otherwise
            // multi-select follows jsonProtocol3 availability, download is hidden for source type
            // 2, and share is shown.
            if (!file.isCacheComplete() && !file.isDownloaded()) {
                activity.multiSelectButton.setVisibility(View.INVISIBLE);
                activity.downloadButton.setVisibility(View.INVISIBLE);
                activity.shareButton.setVisibility(View.INVISIBLE);
            } else {
                if (!activity.jsonProtocol3.isConnected()) {
                    activity.multiSelectButton
                            .setVisibility(View.INVISIBLE);
                } else {
                    activity.multiSelectButton.setVisibility(View.VISIBLE);
                };
                if (file.getSourceType() == 2) {
                    activity.downloadButton.setVisibility(View.GONE);
                } else {
                    activity.downloadButton.setVisibility(View.VISIBLE);
                }
                activity.shareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
