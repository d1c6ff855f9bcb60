/*
 * Backs the photo grid with one static synchronized list shared by all instances, so entries added
 * or removed through any of them are seen by all. setup must run before getView, because it
 * supplies the activity, inflater and cell size. getView reuses recycled cells and skips rebinding
 * when a recycled cell already shows the same display name. Otherwise it cancels the cell's old
 * thumbnail request and starts a new one through loadThumb, while folders get a fixed icon
 * instead.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.task.ImageRequest;
import com.brarovex.mediaplayer.task.ThumbnailRequest;
import com.brarovex.mediaplayer.task.ViewBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public class PageLoader extends BaseAdapter {

	private File dir;
	private LayoutInflater inflater;
	private GalleryActivity activity;

	private int itemWidth;
	private int itemHeight;

	/**
	 * Collections.synchronizedList locks on the list itself, so the synchronized(sharedItems)
	 * blocks use the same lock as its own methods and can make size-then-get steps atomic.
	 */
	private static final List sharedItems = Collections
			.synchronizedList(new ArrayList());

	/**
	 * Returns the live shared list, so a caller that iterates it must hold its lock.
	 */
	public static List getSharedItems() {
		return sharedItems;
	}
	public static void removeShared(FileEntry fileEntry) {
		synchronized (sharedItems) {
			sharedItems.remove(fileEntry);
		}
	}

	
	static void loadThumb(GalleryActivity activity, int position,
			ThumbHolder holder) {
		// An older request attached to this holder is cancelled before a new one is created for
		// the cell.
		if (holder.loader != null) {
			holder.loader.cancel(true);
			holder.loader = null;
		}

		ThumbnailRequest request = new ThumbnailRequest(3);
		request.position = position;
		request.cacheFirst = true;
		request.entry = holder.item;
		request.fitToView = true;
		request.size = 256;
		request.activity = activity;
		request.protocol = activity.jsonProtocol2;
		request.cacheFile = VLCApplication.getCacheSourceFile(holder.item,
				true);
		request.dcimFile = VLCApplication.getDcimSourceFile(holder.item, false);
		request.cacheDate = VLCApplication
				.getCacheDate(request.cacheFile);
		request.allowDownload = true;

		// The loader is stored both as the image view's tag and in the holder; the holder copy is
		// the one that the next loadThumb or getView cancels.
		ImageRequest loader = new ImageRequest(holder.thumbView, request, holder);
		holder.thumbView.setTag(loader);
		holder.loader = loader;

		// The request executes only when prepare returns true and hasSpace reports room; without
		// space a message is shown, but the loader stays in the holder.
		if (loader.prepare()) {
			if (loader.hasSpace())
				loader.execute();
			else
				activity.showInfoButton(StringResourceIds.dialog_not_enough_space);
		}

		// sourceFile is set even when the loader did not execute; the long-press log reads it.
		holder.sourceFile = request.cacheFile;
	}

	public void setup(GalleryActivity context, File path, int itemWidth,
			int itemHeight) {
		// The fields are assigned under the list lock, which getView also holds while reading
		// them.
		synchronized (sharedItems) {
			activity = context;
			dir = path;
			this.itemWidth = itemWidth;
			this.itemHeight = itemHeight;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}

	/**
	 * Adds the entries one by one and then clears the caller's list, so the passed list is empty
	 * afterwards; ListLoadedRunnable calls this on the UI thread.
	 */
	public void addEntries(List newList) {
		for (FileEntry entry:(List<FileEntry>)newList)
			sharedItems.add(entry);
		newList.clear();
	}

	public void clearEntries() {
		synchronized (sharedItems) {
			sharedItems.clear();
		}
	}

	public void removeEntry(FileEntry entry){
		synchronized (sharedItems) {
			sharedItems.remove(entry);
		}
	}
	
	@Override
	public int getCount() {
		synchronized (sharedItems) {
			return sharedItems.size();
		}
	}

	@Override
	public Object getItem(int position) {
		synchronized (sharedItems) {
			// A position at or past the end returns null instead of throwing.
			return position >= sharedItems.size() ? null : sharedItems
					.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		synchronized (sharedItems) {
			ThumbHolder holder = null;
			String path = null;
			FileEntry entry = null;
			boolean hasEntry = true;

			// The position is past the shared list's end, for example position 20 when there are
			// 20 items.
			if (sharedItems.size() <= position) {
				hasEntry = false;
			} else {
				entry = (FileEntry) sharedItems.get(position);
				path = entry.getDisplayName();
			}

			if (convertView == null) {
				convertView = inflater.inflate(
						Layouts.item_gallery, null);
				holder = new ThumbHolder();
				holder.thumbView = (ImageView) convertView
						.findViewById(ViewIds.gallery_image);
				holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.selectedIcon = (ImageView) convertView
						.findViewById(ViewIds.gallery_selected);
				holder.videoIcon = (ImageView) convertView
						.findViewById(ViewIds.gallery_video);
				holder.downloadedIcon = (ImageView) convertView
						.findViewById(ViewIds.gallery_downloaded);
				holder.titleView = (TextView) convertView
						.findViewById(ViewIds.item_name);
				convertView.setTag(holder);
			} else {
				holder = (ThumbHolder) convertView.getTag();

				// A position with no entry is returned as is, with only the video icon hidden.
				if (!hasEntry || holder == null || path == null) {
					holder.videoIcon.setVisibility(View.GONE);
					return convertView;
				}

				// A recycled cell already bound to the same display name is only refreshed through
				// updateGridItem and keeps its running thumbnail request.
				if (path.equals(holder.path)) {
					activity.updateGridItem(convertView, position, holder);
					return convertView;
				} else {
					if (holder.loader != null) {
						holder.loader.cancel(true);
						holder.loader = null;
					}
				}
			}

			// Reached for new cells and for recycled cells bound to another name; for a new cell
			// with no entry, path and item become null and the cell is returned blank.
			holder.path = path;
			holder.item = entry;

			if (!hasEntry) {
				return convertView;
			}

			activity.updateGridItem(convertView, position, holder);
			// Only fully bound cells are given the itemWidth by itemHeight size, while the early
			// returns keep the size the view already had.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
					itemHeight));
			// media type 3 is a folder
			if (entry.getMediaType() == 3) {
				// Source type 0 gets the folder_sd icon, and any other source gets the plain
				// folder icon.
				if (entry.getSourceType() == 0) {
					holder.thumbView
							.setImageResource(DrawableRes.folder_sd);
				} else
					holder.thumbView
							.setImageResource(DrawableRes.folder);
				if (entry.getDisplayName() != null) {
					holder.titleView.setVisibility(View.VISIBLE);
					holder.titleView.setText(entry.getDisplayName());
				}
				// A folder cell being bound hides the select-all control, in line with the
				// long-press rule that folders cannot be selected.
				activity.setSelectAllVisible(false);
			} else {

				// load thumb
				holder.thumbView.setImageResource(DrawableRes.transparent);
				holder.titleView.setVisibility(View.GONE);
				loadThumb(activity, position, holder);
			}
			holder.position = position;
			ViewBinder.bind(convertView, activity);
			return convertView;
		}

	}

}
