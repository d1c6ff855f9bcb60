/*
 * Runs a gallery screen that lists recorded videos and photos, either from a camera reached over
 * SMB or from the phone's local DCIM folder, and lets the user select, share, download and play
 * them. Folder scans run as MediaScanTask instances that report to taskHandler, while
 * jsonProtocol2 supplies the entry lists, both adapters and the connection and capture state.
 * loadPages sorts the lists and requests their pages from RemoteDataUtil. The selectionMode flag
 * and the shared selectedItems set drive button visibility, row highlighting and the action-bar
 * title through refreshView, refreshButtons and updateTitle. The static listSource, listType and
 * currentFolder outlive the activity, so onCreate and onConfigurationChanged must inflate the
 * layout before initViews looks up views and reapplies that state.
 */
package com.brarovex.mediaplayer.gallery;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.ColorRes;
import com.brarovex.mediaplayer.DimenRes;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.IntegerRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.MediaScanTask;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.AppUtil;
import com.brarovex.mediaplayer.task.BackgroundTask;
import com.brarovex.mediaplayer.task.BitmapLruCache;
import com.brarovex.mediaplayer.task.RemoteDataUtil;
import com.brarovex.mediaplayer.stream.SmbStreamServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public class GalleryActivity extends DownloadActivity {
	
	/**
	 * Selects where entries come from: 0 is the local DCIM folder and 1 is the camera over SMB.
	 * The source buttons in onClick set it, and onCreate sets it from the connection state.
	 * Titles, the download button and the switch arrows all read it.
	 */
	private static int listSource = 1;
	
	/**
	 * Shared by setupVideoList and setupPhotoGrid, and each overwrites all three. Because
	 * initViews calls setupPhotoGrid second, the fields hold the grid's values afterwards.
	 */
	private int columnCount, itemSpacing, itemSize;
	/**
	 * Bound to jsonProtocol2's photo adapter in setupPhotoGrid. handleGalleryAction and
	 * exitSelectionOrFolder cast it to PageLoader, so that adapter must be one.
	 */
	BaseAdapter photoAdapter;
	private ActionBar actionBar;
	/**
	 * A null value means the top-level view that scans both DCIM roots. updateFolder sets it,
	 * exitSelectionOrFolder clears it, and titles append it in parentheses when it is set.
	 */
	private static String currentFolder = null;
	private Button cameraButton, videoButton, phoneSourceButton, cameraSourceButton;	
	private ImageButton switchLeftButton, switchRightButton;
	/**
	 * Bound to jsonProtocol2's video adapter in setupVideoList, and cast to VideoImageAdapter
	 * wherever the lists are emptied.
	 */
	BaseAdapter videoAdapter;
	private View footerView;
	/**
	 * Holds the most recently started scan. Each new scan replaces the reference without
	 * cancelling the one before.
	 */
	private MediaScanTask currentTask;
	/**
	 * Counts photo-taken notifications while getCaptureModeIndex() reports 1, so that folder refreshes
	 * can be batched in handleGalleryAction.
	 */
	private static int photoTakenCount = 0;
	static final int PHOTO = 0;
	static final int RECORDED_VIDEO = 1;
	/**
	 * Decides which list is visible and which list getSortedTargets draws from. onCreate resets it
	 * to RECORDED_VIDEO, and onConfigurationChanged reads it to restore the visible view.
	 */
	static int listType = RECORDED_VIDEO;
	List photoList;
	List videoList;
	static boolean imageViewerShown = false;
	/**
	 * These bounds are passed to RemoteDataUtil.loadRemoteDataByPage. loadPages resets the start
	 * to 1 when it reloads, and no shown code changes the end.
	 */
	int videoPageStart = 1;
	int videoPageEnd = 9999;
	int lastVideoIndex;
	/**
	 * Guards against overlapping video page requests. loadPages starts a request only while this
	 * is false, and sets it to true first. exitSelectionOrFolder refuses to leave a folder while
	 * it is set.
	 */
	boolean videoLoading = false;
	int photoPageStart = 1;
	int photoPageEnd = 9999;
	int lastPhotoIndex;
	boolean photoLoading = false;
	/**
	 * Set to true by loadPages once both lists are non-null. Every rescan path resets it to false
	 * before starting.
	 */
	boolean listsLoaded = false;
	private RelativeLayout controlLayout;
	private int currentPage = 1, pageSize = 10;
	private boolean fetchingMore = false;
	/**
	 * When true, taps toggle membership in selectedItems, the action buttons are shown, and the
	 * title shows selection counts.
	 */
	boolean selectionMode;
	Button allButton;
    ImageButton multiSelectButton, shareButton, downloadButton;
    private GridView photoGridView;
    private int unusedCounter = 0;
    /**
     * A single set serves both the grid and the list, so a selection can mix photos and videos.
     * Membership uses FileEntry's equals and hashCode, and HashSet iteration order is unspecified.
     */
    final HashSet selectedItems = new HashSet();
    private boolean autoRefresh = true;
    ListView videoListView;
    private boolean skipNextDownload = false;

    public JsonProtocol jsonProtocol2 = VLCApplication.getInstance().getJsonProtocol();
    
    protected VLCApplication app = VLCApplication.getInstance();
    /**
     * Receives what 0 from showDownloadResult and what 2, carrying the progress in arg1, from
     * sendProgressMessage.
     */
    final Handler uiHandler = new GalleryMessageHandler(this);
    /**
     * Passed to every MediaScanTask created here, so scan and batch-task results come back through
     * it.
     */
    private Handler taskHandler = new DeleteHandler(this);
	final View.OnClickListener shareOkListener = new InvalidOkListener(this);
	/**
	 * Registered with jsonProtocol2 in onCreate.
	 */
	Handler protocolHandler = new TypedMessageHandler(this);
    final View.OnClickListener retryShareListener = new InvalidRetryListener(this);

    /**
     * Values exchanged through get/setDownloadState. checkDownloadSpace sets PENDING before it
     * shows dialog 2. It sets COMPLETED when everything is already downloaded. shareSelected acts
     * only in COMPLETED and then returns to RESET.
     */
    private static final int DOWNLOAD_RESET = 0;
    private static final int DOWNLOAD_PENDING = 1;
    private static final int DOWNLOAD_COMPLETED = 2;
	
	// Reacts to notifications forwarded from the camera protocol.
	void handleGalleryAction(int action, String arg, int source) {
		// The action codes are compared as raw numbers. Code 13 refreshes the current folder, and
		// updateFolder returns at once when no folder is open.
		switch (action) {
		case 13:
			updateFolder(null);
			break;

		case 16:
			// Code 16 rebuilds everything. It removes the app cache directory, empties both
			// adapters and rebinds the views, then rescans from empty lists.
			String internalDcimFolder = "smb://" + AppConfig.getHost()
					+ AppConfig.getInternalDcimPath();

			deleteDir(app.getCacheDir());

			((PageLoader) photoAdapter).clearEntries();
			((VideoImageAdapter) videoAdapter).clear();

			setupVideoList();
			setupPhotoGrid();

			// The external DCIM root joins the scan only when source is 0x02. For 0x01 or any
			// other value it stays null, so only the internal root is scanned.
			String externalDcimFolder = null;
			if (source == 0x02) {
				externalDcimFolder = "smb://" + AppConfig.getHost()
						+ AppConfig.getExternalDcimPath();
			} else if (source == 0x01) {
				externalDcimFolder = null;
			}

			listsLoaded = false;
			// The progress dialog is shown before execute, so it is already up when the task's
			// results reach taskHandler.
			showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			currentTask = new MediaScanTask(taskHandler, 1, null, internalDcimFolder,
					externalDcimFolder, null);
			currentTask.execute(new Integer[0]);
			break;

		case 28:
			if (jsonProtocol2.getCaptureModeIndex() == 0x01) {
				photoTakenCount++;
			}
			break;

		// While getCaptureModeIndex() is 1 and counting has started, the refresh happens only when the
		// count passes 20, and then the count restarts at 0. For example, one 28 makes the count
		// 1, and the twentieth 29 after it makes it 21 and triggers a refresh. In every other case
		// the refresh is immediate.
		case 29:
			if (jsonProtocol2.getCaptureModeIndex() == 0x01 && photoTakenCount > 0) {
				photoTakenCount++;
				if (photoTakenCount > 20) {
					Log.i("GalleryActivity",
							"JsonCommandTask.NOTIFY_PHOTO_TAKEN: updateFolder");
					updateFolder(null);
					photoTakenCount = 0;
				}
				break;
			}
			updateFolder(null);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Rescans one folder. Given an entry, that entry's URL becomes the current folder. Given null,
	 * the current folder is rescanned, unless there is none or it lies under the external DCIM
	 * path while getStorageLocation() is not 0x02; in those cases nothing changes.
	 */
	void updateFolder(FileEntry fileEntry) {
		Log.i("GalleryActivity", "updateFolder");
		if (fileEntry != null) {
			currentFolder = fileEntry.getFileUrl();
		} else if (currentFolder == null || (currentFolder.contains(AppConfig.getExternalDcimPath()) && jsonProtocol2.getStorageLocation() != 0x02)) {
			return;
		}

		// Inside a folder the photo/video type buttons are hidden. Passing true to
		// setSourceButtonsVisible hides the source buttons and both switch arrows.
		videoButton.setVisibility(View.GONE);
		cameraButton.setVisibility(View.GONE);
		setSelectAllVisible(true);
		setSourceButtonsVisible(true);
		listsLoaded = false;
		showProgressDialog(StringResourceIds.stream_error_capturing_capture);
		// Unlike the top-level scans, this passes the single folder as the only path.
		currentTask = new MediaScanTask(taskHandler, 1, null, currentFolder, null, null);
		currentTask.execute(new Integer[0]);
	}
	
	/**
	 * Selected photos show the selected icon and the selection colour, and unselected ones get a
	 * transparent background. A null item leaves the view untouched.
	 */
	void updateGridItem(View view, int position, ThumbHolder holder) {		
		FileEntry fileItem = (FileEntry) photoAdapter.getItem(position);
		if (fileItem != null) {
			if (!selectedItems.contains(fileItem)) {
				holder.selectedIcon.setVisibility(View.GONE);
				view.setBackgroundColor(0x00000000);
			} else {
				holder.selectedIcon.setVisibility(View.VISIBLE);
				view.setBackgroundColor(getResources().getColor(ColorRes.selected_img));
			}
			// updateTitle runs after each toggle so the selected counts in the title follow the
			// grid.
			holder.thumbView.invalidate();
			updateTitle();
		}
	}
	
	/**
	 * Chooses among three looks for a video row. An entry with media type 3 shows no icons. A
	 * selected entry shows only the select icon on the selection colour. An unselected entry shows
	 * download icons that reflect its cache state.
	 */
	void updateListItem(View view, int position, VideoItemHolder holder) {		
		FileEntry fileItem = (FileEntry) videoAdapter.getItem(position);
		if (fileItem != null) {
			if (fileItem.getMediaType() == 3) {
				holder.statusIcon.setVisibility(View.GONE);
				holder.downloadedSmallIcon.setVisibility(View.GONE);
				holder.downloadedBigIcon.setVisibility(View.GONE);
				holder.selectIcon.setVisibility(View.GONE);
				holder.downloadIcon.setVisibility(View.GONE);
				view.setBackgroundColor(0x00000000);
			} else {
				if (selectedItems.contains(fileItem)) {
					holder.selectIcon.setVisibility(View.VISIBLE);
					holder.statusIcon.setVisibility(View.GONE);
					holder.downloadIcon.setVisibility(View.GONE);
					holder.downloadSmallIcon.setVisibility(View.GONE);
					holder.downloadedSmallIcon.setVisibility(View.GONE);
					holder.downloadBigIcon.setVisibility(View.GONE);
					holder.downloadedBigIcon.setVisibility(View.GONE);
					view.setBackgroundColor(getResources().getColor(ColorRes.selected_img));
				} else {
					holder.selectIcon.setVisibility(View.GONE);
					// This setting switches between the small and big download/downloaded icons and the
					// plain download icon shown for entries not yet cached.
					if (AppConfig.multiSizeDownload) {
						// The small pair follows isMarkedForSave, with the small download icon
						// shown only when hasCopy() is true. The big pair follows isDownloaded.
						// For example, an entry that is downloaded but neither marked nor copied
						// shows only the big downloaded icon.
						if (fileItem.isMarkedForSave()) {
							holder.downloadSmallIcon.setVisibility(View.GONE);
							holder.downloadedSmallIcon.setVisibility(View.VISIBLE);
						} else {
							holder.downloadSmallIcon.setVisibility(fileItem.hasCopy() ?
									View.VISIBLE : View.GONE);
							holder.downloadedSmallIcon.setVisibility(View.GONE);
						}
						if (fileItem.isDownloaded()) {
							holder.downloadBigIcon.setVisibility(View.GONE);
							holder.downloadedBigIcon.setVisibility(View.VISIBLE);
						} else {
							holder.downloadBigIcon.setVisibility(View.VISIBLE);
							holder.downloadedBigIcon.setVisibility(View.GONE);
						}
						holder.downloadIcon.setVisibility(View.GONE);
					} else {
						// statusIcon ends up hidden in both cases. Only the plain download icon
						// depends on isDownloaded.
						if (fileItem.isDownloaded()) {
							holder.statusIcon.setVisibility(View.GONE);
							holder.downloadIcon.setVisibility(View.GONE);
						} else {
							holder.statusIcon.setVisibility(View.GONE);
							holder.downloadIcon.setVisibility(View.VISIBLE);
						}
						holder.downloadSmallIcon.setVisibility(View.GONE);
						holder.downloadBigIcon.setVisibility(View.GONE);
					}
					view.setBackgroundColor(0x00000000);
				}
			}
			holder.thumbView.invalidate();
			updateTitle();
		}
	}
	
	/**
	 * Does nothing outside selection mode, so click listeners can call it unconditionally. The
	 * view is redrawn after the set changes.
	 */
	void toggleGridSelection(View view, int position, ThumbHolder holder) {
		if (selectionMode) {
			FileEntry fileItem = (FileEntry) photoAdapter.getItem(position);
			if (selectedItems.contains(fileItem)) {
				selectedItems.remove(fileItem);
			} else {
				selectedItems.add(fileItem);
			}
			updateGridItem(view, position, holder);
		}
	}
	
	/**
	 * Video-list counterpart of toggleGridSelection, with the same rule that nothing happens
	 * outside selection mode.
	 */
	void toggleListSelection(View view, int position, VideoItemHolder holder) {
		if (selectionMode) {
			FileEntry fileItem = (FileEntry) videoAdapter.getItem(position);
			if (selectedItems.contains(fileItem)) {
				selectedItems.remove(fileItem);
			} else {
				selectedItems.add(fileItem);
			}
			updateListItem(view, position, holder);
		}
	}
	
	/**
	 * Starts a new SmbPlayThread on each call, all sharing the SmbStreamServer instance. The
	 * thread is not tracked, so calling this twice runs two threads.
	 */
	void startFileThread(FileEntry fileEntry) {
		SmbStreamServer server = SmbStreamServer.getInstance();
		new SmbPlayThread(this, fileEntry, server).start();
	}
	
	/**
	 * Pulls both lists fresh from jsonProtocol2. If either list is null, nothing is sorted or
	 * loaded and listsLoaded keeps its value. Photos and videos are sorted with different
	 * comparators before paging.
	 */
	final void loadPages(boolean listreload) {
		photoList = jsonProtocol2.getPhotoList();
		videoList = jsonProtocol2.getVideoList();

		if (photoList != null && videoList != null) {

			Collections.sort(photoList, new DateComparator(this));
			Collections.sort(videoList, new DateComparatorReverse(this));

			listsLoaded = true;
			
			// A reload restarts the page window at 1. Without a reload, the previous start is
			// kept.
			if (listreload) {
				videoPageStart = 1;
			}
			// When a video load is already flagged, this call only re-sorts the list and skips the
			// request. The photo branch below follows the same rule.
			if (!videoLoading) {
				videoLoading = true;
				RemoteDataUtil.loadRemoteDataByPage(this, videoPageStart,
						videoPageEnd, videoList, new ListUpdateCallback(this));
			}
			
			if (listreload) {
				photoPageStart = 1;
			}
			if (!photoLoading) {
				photoLoading = true;
				RemoteDataUtil.loadRemoteDataByPage(this, photoPageStart,
						photoPageEnd, photoList, new AdapterUpdateCallback(this));
			}
		}
	}
	
	/**
	 * In selection mode the result is the whole selection set, which can include videos as well as
	 * photos, in HashSet order. Otherwise it is every entry currently held by the photo adapter,
	 * in adapter order.
	 */
	private FileEntry[] getPhotoItems() {

		FileEntry[] targets;
		if (selectionMode) {
			targets = new FileEntry[selectedItems.size()];
			int i = 0;
			for (Iterator it = selectedItems.iterator(); it.hasNext();) {
				FileEntry item = (FileEntry) it.next();
				targets[i] = item;
				i++;
			}
		} else {
			targets = new FileEntry[photoAdapter.getCount()];
			for (int i = 0; i < targets.length; i++) {
				targets[i] = (FileEntry) photoAdapter.getItem(i);
			}
		}
		return targets;
	}
	
	/**
	 * Mirrors getPhotoItems against the video adapter. In selection mode both methods return the
	 * same mixed set.
	 */
	private FileEntry[] getVideoItems() {

		FileEntry[] targets;
		if (selectionMode) {
			targets = new FileEntry[selectedItems.size()];
			int i = 0;
			for (Iterator it = selectedItems.iterator(); it.hasNext();) {
				FileEntry item = (FileEntry) it.next();
				targets[i] = item;
				i++;
			}
		} else {
			targets = new FileEntry[videoAdapter.getCount()];
			for (int i = 0; i < targets.length; i++) {
				targets[i] = (FileEntry) videoAdapter.getItem(i);
			}
		}
		return targets;
	}
	
	/**
	 * Stable partition of the current targets, with entries whose isPhoto() is true placed first,
	 * each group keeping its order. For example, [v1, p1, v2, p2] becomes [p1, p2, v1, v2]. The
	 * array is rewritten in place and keeps its length. Every element must be non-null.
	 */
	private FileEntry[] getSortedTargets() {
		// The list type matters only outside selection mode. Inside it, both branches return the
		// selection.
		FileEntry[] items = listType == RECORDED_VIDEO ? getVideoItems() : getPhotoItems();
       		
       	ArrayList photoList = new ArrayList();
       	ArrayList videoList = new ArrayList();
       	
       	for (int i = 0; i < items.length; i++) {
       		FileEntry entry = items[i];
       		if (entry.isPhoto()) {
       			photoList.add(entry);
       		} else {
       			videoList.add(entry);
       		}
       	}
       	for (int i = 0; i < photoList.size(); i++) {
       		items[i] = (FileEntry) photoList.get(i);
       	}
       	for (int i = 0; i < videoList.size(); i++) {
       		items[i + photoList.size()] = (FileEntry) videoList.get(i);
       	}
       	
       	return items;
	}

	/**
	 * Acts only when the download state is COMPLETED and something is selected. Otherwise it does
	 * nothing and leaves the state as it is.
	 */
	final void shareSelected() {
		if (getDownloadState() == DOWNLOAD_COMPLETED && selectedItems.size() > 0) {
        	ArrayList uris = new ArrayList();
	        Iterator i = selectedItems.iterator();
	        for (; i.hasNext(); uris.add(Uri.parse("file://" + 
	        		VLCApplication.getDcimSourceFile((FileEntry) i.next(), false).toString())));

	        app.setProperStop(false);
	        app.setIntentIsCalled(true);
			String title = getResources().getString(
					StringResourceIds.gallery_share_to);
			AppUtil.shareImages(this, uris, title);
	        // Resetting the state means a second call shares nothing until a download sequence
	        // sets COMPLETED again.
	        setDownloadState(DOWNLOAD_RESET);
        }
	}
	
	/**
	 * Updates the select-all button from the visible list, then, in selection mode, shows the
	 * action buttons.
	 */
	final void refreshButtons() {
		if (listType == RECORDED_VIDEO) {
			if (videoAdapter.getCount() > 0) {
				// When the first entry has media type 3, the buttons are left as they are, neither
				// shown nor hidden.
				if (((FileEntry) videoAdapter.getItem(0)).getMediaType() != 3) {
					setSelectAllVisible(true);
				}
			} else {
				setSelectAllVisible(false);
			}
		} else if (listType == PHOTO) {
			if (photoAdapter.getCount() > 0) {
				if (((FileEntry) photoAdapter.getItem(0)).getMediaType() != 3) {
					setSelectAllVisible(true);
				}
			} else {
				setSelectAllVisible(false);
			}
		}
		
		if (selectionMode) {
			multiSelectButton.setVisibility(View.VISIBLE);
			// The download button is hidden for the local source (listSource 0) and shown for the
			// camera source.
			if (listSource == 0x00) {
				downloadButton.setVisibility(View.GONE);
			} else {
				downloadButton.setVisibility(View.VISIBLE);
			}
			shareButton.setVisibility(View.VISIBLE);
			allButton.setVisibility(View.INVISIBLE);
			updateTitle();
			setSourceButtonsVisible(true);
		}
		
	}
	
	/**
	 * Enters selection mode and adds every entry of the visible list. Selections already made in
	 * the other list stay in the set. Callers must refresh the view afterwards, as onClick does.
	 */
	private void selectAll() {
		selectionMode = true;
		if (listType == RECORDED_VIDEO) {
			for (int i = 0; i < videoAdapter.getCount(); i++) {
				FileEntry fileItem = (FileEntry) videoAdapter.getItem(i);
				if (!selectedItems.contains(fileItem)) {
					selectedItems.add(fileItem);	
				}
			}
		} else {
			for (int i = 0; i < photoAdapter.getCount(); i++) {
				FileEntry fileItem = (FileEntry) photoAdapter.getItem(i);
				if (!selectedItems.contains(fileItem)) {
					selectedItems.add(fileItem);	
				}
			}
		}
	}
	
	private void setupPhotoGrid() {
		// When the orientation is neither landscape nor portrait, columnCount keeps its previous
		// value, which after initViews is the video column count.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			columnCount = getResources().getInteger(IntegerRes.num_columns_landscape);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			columnCount = getResources().getInteger(IntegerRes.num_columns_potrait);
		}
		itemSpacing = getResources().getDimensionPixelOffset(DimenRes.gallery_spacing);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		// The width left after (columnCount + 2) gaps is split evenly, with integer division. For
		// example, a width of 1080, 3 columns and 8 px spacing give (1080 - 40) / 3 = 346.
		// columnCount must be non-zero.
		itemSize = (displaymetrics.widthPixels - (columnCount + 2) * itemSpacing) / columnCount;
		
		photoList = jsonProtocol2.getPhotoList();
		
		photoGridView = (GridView) findViewById(ViewIds.gallery);
		photoGridView.setNumColumns(columnCount);
		photoAdapter = jsonProtocol2.getPhotoAdapter();
		// The adapter is given the cache directory and the square cell size before it is attached
		// to the grid.
		jsonProtocol2.getPhotoAdapter().setup(this, app.getCacheDir(), itemSize, itemSize);
		photoGridView.setAdapter(photoAdapter);
		photoGridView.setVerticalFadingEdgeEnabled(true);
		photoGridView.setOnScrollListener(new GalleryScrollListener(this));
		photoGridView.setOnItemLongClickListener(new GalleryItemLongClickListener(this));
		photoGridView.setOnItemClickListener(new GalleryItemClickListener(this));
	}
	
	/**
	 * Same sizing rule as the grid, using the video column count and no orientation check.
	 */
	private void setupVideoList() {
		columnCount = getResources().getInteger(IntegerRes.num_columns_video);
		itemSpacing = getResources().getDimensionPixelOffset(DimenRes.gallery_spacing);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		itemSize = (displaymetrics.widthPixels - (columnCount + 2) * itemSpacing) / columnCount;
		
		videoList = jsonProtocol2.getVideoList();
		footerView = LayoutInflater.from(this).inflate(Layouts.list_page_load, null);
		videoListView = (ListView) findViewById(ViewIds.video_listView);
		
		Log.w(getClass().getSimpleName(), "initImageList: imageList.getFooterViewsCount() = "
				+ videoListView.getFooterViewsCount() + " imageList.getCount = "
				+ videoListView.getCount() + " totalVideoItems.size() = "
				+ videoList.size());
		
		videoAdapter = jsonProtocol2.getVideoAdapter();
		// As with the grid, init must run with the cell size before the adapter is attached to the
		// list.
		jsonProtocol2.getVideoAdapter().init(this, app.getCacheDir(), itemSize, itemSize);
		videoListView.setAdapter(videoAdapter);
		videoListView.setVerticalFadingEdgeEnabled(true);
		videoListView.setOnScrollListener(new PageScrollListener(this));
		videoListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		videoListView.setOnItemClickListener(new ItemClickListener(this));
	}
    
    /**
     * Reapplies all selection-dependent UI. Leaving selection mode empties selectedItems, and both
     * adapters are then notified so every visible row redraws its selection look.
     */
    final void refreshView() {
		if (selectionMode) {
			multiSelectButton.setVisibility(View.VISIBLE);
			if (listSource == 0x00) {
				downloadButton.setVisibility(View.GONE);
			} else {
				downloadButton.setVisibility(View.VISIBLE);
			}
			shareButton.setVisibility(View.VISIBLE);
			allButton.setVisibility(View.INVISIBLE);
			updateTitle();
			setSourceButtonsVisible(true);
		} else {
			multiSelectButton.setVisibility(View.INVISIBLE);
			downloadButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
			allButton.setVisibility(View.VISIBLE);
			selectedItems.clear();
			updateTitle();
			// At the top level (no folder) the source buttons are shown. Inside a folder they stay
			// hidden.
			if (currentFolder != null) {
				setSourceButtonsVisible(true);
			} else {
				setSourceButtonsVisible(false);
			}
		}
    	
    	videoAdapter.notifyDataSetChanged();
    	photoAdapter.notifyDataSetChanged();
    }

	/**
	 * In selection mode, photos are counted first, and entries that are neither isModeOne nor
	 * isModeTwo count as videos. Each count is placed into its template with the adapter's total.
	 * For example, 2 of 8 videos fill $1$=2 and $2$=8, and the selection suffix always follows.
	 * Outside selection mode the title depends on the list type and the source.
	 */
	final void updateTitle() {
		String updatedTitle = "";
		if (selectionMode) {
			int numVideos = 0;
			int numPhotos = 0;
			int numOthers = 0;
			for (Iterator j = selectedItems.iterator(); j.hasNext();) {
				FileEntry fileEntry = (FileEntry) j.next();
				if (fileEntry.isPhoto()) {
					numPhotos++;
					continue;
				}
				if (!fileEntry.isModeOne() && !fileEntry.isModeTwo()) {
					numVideos++;
					continue;
				}
				numOthers++;
			}

			if (numVideos > 0) {
				updatedTitle = getString(StringResourceIds.gallery_selection_video_count)
						.replace("$1$", String.valueOf(numVideos))
						.replace("$2$", String.valueOf(videoAdapter.getCount()));
			}
			if (numPhotos > 0) {
				updatedTitle = updatedTitle + " "
						+ getString(StringResourceIds.gallery_selection_image_count)
								.replace("$1$", String.valueOf(numPhotos))
								.replace("$2$",	String.valueOf(photoAdapter.getCount()));
			}
			updatedTitle = updatedTitle + " "
					+ getString(StringResourceIds.gallery_selection);
		} else {
			updatedTitle = listType == RECORDED_VIDEO
					? getString(listSource == 0x00 ? StringResourceIds.downloaded_video_list_title : StringResourceIds.gallery_video_list_title) :
						getString(listSource == 0x00 ? StringResourceIds.downloaded_photo_list_title : StringResourceIds.gallery_photo_list_title);
			if (currentFolder != null) {
				updatedTitle = updatedTitle + " (" + currentFolder + ")";
			}
		}
		setActiobarTitle(updatedTitle);
	}

    /**
     * Returns true when it consumed the back or home action. The checks run in order: leave
     * selection mode, refuse with a toast while loading, leave the folder. Only when none applies
     * does it return false, so the caller falls back to the default action.
     */
    private boolean exitSelectionOrFolder() {
        boolean isProcessed = true;
        if (selectionMode) {
            selectionMode = false;
            refreshView();
        } else if (fetchingMore || photoLoading || videoLoading) {
        	Toast.makeText(this, StringResourceIds.stream_error_capturing_capture, Toast.LENGTH_SHORT).show();
        } else if (currentFolder != null) {
            videoButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);
            currentFolder = null;
            ((PageLoader) photoAdapter).clearEntries();
            ((VideoImageAdapter) videoAdapter).clear();
            listsLoaded = false;
            String internalDcimUrl = "smb://" + AppConfig.getHost() + AppConfig.getInternalDcimPath();
            String externalDcimUrl = "smb://" + AppConfig.getHost() + AppConfig.getExternalDcimPath();
            showProgressDialog(StringResourceIds.stream_error_capturing_capture);
            currentTask = new MediaScanTask(taskHandler, 1, null, internalDcimUrl, externalDcimUrl, null);
            currentTask.execute(new Integer[0]);
            setSourceButtonsVisible(false);
            
        } else {
            isProcessed = false;
        }
        return isProcessed;
    }
        
	/**
	 * Used by the share button. It first counts how many selected targets are already downloaded.
	 * If all are, it shares at once. Otherwise it sums their byte sizes, shows an info message if
	 * space is short, or shows dialog 2 and marks the state PENDING.
	 */
	final void checkDownloadSpace() {
		if (selectedItems.size() > 0) {
			FileEntry[] fileEntries;
			long fileSize;
			fileEntries = getSortedTargets();
			fileSize = 0;
			for (int n = 0; n < fileEntries.length; n++) {
				if (fileEntries[n].isDownloaded()) {
					fileSize++;
				}
			}
			if (fileEntries.length == 0) {
				Toast.makeText(this, StringResourceIds.gallery_no_file_selected, Toast.LENGTH_LONG).show();
				return;
			}
			// For example, with 3 targets all downloaded the count equals 3, so the share sheet
			// opens without any download.
			if (fileEntries.length == fileSize) {
				setDownloadState(DOWNLOAD_COMPLETED);
				shareSelected();
				refreshView();
				return;
			}
			fileSize = 0;
			// The counter is reused and restarted at 0, this time to hold total bytes for the
			// free-space check.
			for (int n = 0; n < fileEntries.length; n++) {
				fileSize = fileSize + fileEntries[n].getSizeBytes();
			}
			if (!isEnoughFreeSpace(fileSize)) {
				showInfoButton(StringResourceIds.dialog_not_enough_space);
				return;
			} else {
				showDialog(2);
				setDownloadState(DOWNLOAD_PENDING);
				return;
			}
		} else {
			Toast.makeText(this, StringResourceIds.gallery_no_file_selected, Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	public void onTaskProgress(int type, int id, int progress) {
	}
	
	@Override
	public void showDownloadResult(ImageView view) {
		uiHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Passing true shows select-all and hides the three action buttons. Passing false hides only
	 * select-all.
	 */
	public void setSelectAllVisible(boolean visible) {
		if (visible) {
			allButton.setVisibility(View.VISIBLE);
			multiSelectButton.setVisibility(View.INVISIBLE);
			downloadButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
		} else {
			allButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected String getDeleteMessage() {
		String dialogMsg = getResources()
				.getString(StringResourceIds.gallery_delete_des)
				.replace("$1$", String.valueOf(selectedItems.size()));
		if (selectedItems.size() == 1) {
			dialogMsg = dialogMsg.replace("files", "file");
		}
		return dialogMsg;
	}

	@Override
	public void sendProgressMessage(int progress) {
		// The progress value travels in arg1 of a what-2 message to uiHandler.
		Message msg = uiHandler.obtainMessage();
		msg.arg1 = progress;
		msg.what = 2;
		uiHandler.sendMessage(msg);
	}
	
	@Override
	public void onImageLoadCanceled(ImageView view) {
		Log.w(getClass().getSimpleName(), "Image loading canceled");
	}
	
	/**
	 * Passing true hides both source buttons and both arrows. Passing false shows both source
	 * buttons and shows the arrow that leads to the other source: the right arrow for local (0),
	 * the left arrow for camera. Highlight backgrounds apply only when deviceType is 2, and are
	 * cleared otherwise.
	 */
	public void setSourceButtonsVisible(boolean visible) {
		if (visible) {
			phoneSourceButton.setVisibility(View.INVISIBLE);
			cameraSourceButton.setVisibility(View.INVISIBLE);
			switchLeftButton.setVisibility(View.INVISIBLE);
			switchRightButton.setVisibility(View.INVISIBLE);
		} else {
			phoneSourceButton.setVisibility(View.VISIBLE);
			cameraSourceButton.setVisibility(View.VISIBLE);
			if (listSource == 0) {
				if (AppConfig.deviceType == 2) {
					phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_selected);
					cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_not_selected);
				} else {
					phoneSourceButton.setBackgroundResource(0);
					cameraSourceButton.setBackgroundResource(0);
				}
				switchLeftButton.setVisibility(View.INVISIBLE);
				switchRightButton.setVisibility(View.VISIBLE);
			} else {
				if (AppConfig.deviceType == 2) {
					phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_not_selected);
					cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_selected);
				} else {
					phoneSourceButton.setBackgroundResource(0);
					cameraSourceButton.setBackgroundResource(0);
				}
				switchLeftButton.setVisibility(View.VISIBLE);
				switchRightButton.setVisibility(View.INVISIBLE);
			}
		} 
	}
	
	@Override
	protected String getDownloadMessage() {
        String dialogMsg = "";
        // The dialog text carries the target count, with "files" changed to "file" when there is
        // one target.
        FileEntry fileEntries[] = getSortedTargets();
        long totalSize = 0;
        for (int i = 0; i < fileEntries.length; i++) {
            totalSize += fileEntries[i].getSizeBytes();
        }

        Log.i("GalleryActivity", "getDownloadMsg: total size=" + totalSize);
        long downloadEstimate = (totalSize / (512 * 1024) / 30 + 1) / 2;
		dialogMsg = getResources().getString(
                StringResourceIds.gallery_download_with_vid_msg).replace("$1$",
                String.valueOf(fileEntries.length));
        if (fileEntries.length == 1) {
        	dialogMsg = dialogMsg.replace("files", "file");
        }
        return dialogMsg;
	}
	
	/**
	 * Requires the layout to be inflated first; onCreate and onConfigurationChanged both call
	 * setContentView before it. Rebinding the lists here also rewires their adapters and listeners
	 * to the new views.
	 */
	public void initViews() {
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/2C3624_4_0.ttf");
		setupVideoList();
		setupPhotoGrid();

		multiSelectButton = (ImageButton) findViewById(ViewIds.gal_mutisel);
		multiSelectButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(ViewIds.gal_share);
		shareButton.setOnClickListener(this);
		downloadButton = (ImageButton) findViewById(ViewIds.gal_download);
		downloadButton.setOnClickListener(this);
		allButton = (Button) findViewById(ViewIds.gal_all);
		allButton.setOnClickListener(this);
		allButton.setTypeface(typeface);
		// All four action buttons start hidden. refreshButtons or refreshView shows them later
		// according to the list contents and selection mode.
		multiSelectButton.setVisibility(View.INVISIBLE);
		downloadButton.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
		allButton.setVisibility(View.INVISIBLE);
		
		phoneSourceButton = (Button) findViewById(ViewIds.fs_phone);
		phoneSourceButton.setOnClickListener(this);
		cameraSourceButton = (Button) findViewById(ViewIds.fs_camera);
		cameraSourceButton.setOnClickListener(this);
		switchLeftButton = (ImageButton) findViewById(ViewIds.fs_switch_left);
		switchLeftButton.setOnClickListener(this);
		switchRightButton = (ImageButton) findViewById(ViewIds.fs_switch_right);
		switchRightButton.setOnClickListener(this);

		if (!jsonProtocol2.isConnected()) {
			multiSelectButton.setVisibility(View.INVISIBLE);
			downloadButton.setVisibility(View.INVISIBLE);
		}
		
		videoButton = (Button) findViewById(ViewIds.btn_video);
		videoButton.setOnClickListener(this);
		cameraButton = (Button) findViewById(ViewIds.btn_camera);
		cameraButton.setOnClickListener(this);
		controlLayout = (RelativeLayout) findViewById(ViewIds.layout_ctrl);

		updateTitle();
	}

	@Override
	public boolean onBack() {
		boolean handled = true;
		if (downloadShowing) {
			dismissDialog(3);
			downloadShowing = false;
			if (selectedItems.size() > 0) {
				selectedItems.clear();				
			}
		} else if (!exitSelectionOrFolder()) {	
			handled = super.onBack();
		}
		return handled;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (app.isFileDownloading()) {
			// Dialog was dismissed while downloading files, such as via "BACK"
			// as opposed to pressing a button.
			FileEntry notDownloaded[] = new FileEntry[itemIndex];
			for (int i = 0; i < notDownloaded.length; i++) {
				notDownloaded[i] = pendingItems[i];
			}
			pendingItems = notDownloaded;
			downloadedCount = pendingItems.length;
			infoShowing = false;
			showProgressBar(StringResourceIds.dialog_downloading_single, false);
		}
	}

	@Override
	public void onClick(View view) {
		// The superclass handles every click first. When the watchdog has timed out, nothing below
		// runs.
		if (watchdogTimedOut.get()) {
			super.onClick(view);
			return;
		} else {
			super.onClick(view);
		}
		// While the cancel state is non-zero, every button below is blocked with a wait message.
		if (jsonProtocol2.getDownloadCancelState() != 0) {
			Toast.makeText(this, StringResourceIds.stream_wait_for_video,
					Toast.LENGTH_SHORT).show();
		} else if (view == allButton) {
			// select-all is followed by refreshView so the action buttons and row highlights
			// appear.
			selectAll();
			refreshView();
		} else if (view == multiSelectButton) {
			if (selectedItems.size() > 0) {
				// Dialog 0 needs a non-empty selection. Its confirm button is handled in the
				// confirmShowing branch below.
				showDialog(0);
			} else {
				Toast.makeText(this,
						StringResourceIds.gallery_no_file_selected, Toast.LENGTH_LONG).show();
			}
		} else if (view == shareButton) {
			if (!jsonProtocol2.isConnected()) {
				checkDownloadSpace();
			} else {
				checkDownloadSpace();
			}
		} else if (view == downloadButton) {
			// Unlike the share path, the free-space check runs before the empty check, and the
			// download state is not changed before dialog 2 opens.
			if (selectedItems.size() > 0) {
				FileEntry[] fileEntries = getSortedTargets();
				long fileSize = 0;
				for (int n = 0; n < fileEntries.length; n++) {
					fileSize = fileSize + fileEntries[n].getSizeBytes();
				}
				if (!isEnoughFreeSpace(fileSize)) {
					showInfoButton(StringResourceIds.dialog_not_enough_space);
					return;
				}
				if (fileEntries.length == 0) {
					Toast.makeText(this,
							StringResourceIds.gallery_no_file_selected,
							Toast.LENGTH_LONG).show();
					return;
				} else {
					showDialog(2);
					return;
				}
			} else {
				Toast.makeText(this,
						StringResourceIds.gallery_no_file_selected,
						Toast.LENGTH_LONG).show();
				return;
			}
		} else if (isCancelButton(view)) {
			if (downloadShowing) {
				dismissDialog(3);
				// Cancelling the download dialog starts a play thread with a null entry.
				startFileThread((FileEntry) null);
				downloadShowing = false;
			}
		} else if (isConfirmButton(view)) {
			if (confirmShowing) {
				confirmShowing = false;
				dismissDialog(0);
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
				// Confirming dialog 0 hands the partitioned targets (photos first) to a task with
				// type 2.
				currentTask = new MediaScanTask(taskHandler, 2, getSortedTargets(), null, null, null);
				currentTask.execute(new Integer[0]);
			} else if (infoShowing) {
				infoShowing = false;
				dismissDialog(2);
				FileEntry fileEntries[] = getSortedTargets();
				long alreadyDownloaded = 0;
				for (int i = 0; i < fileEntries.length; i++) {
					if (fileEntries[i].isDownloaded()) {
						alreadyDownloaded++;
					}
				}
				if (fileEntries.length == alreadyDownloaded) {
					if (selectionMode) {
						selectionMode = false;
					}
					showInfoButton(getString(StringResourceIds.download_completed),
							shareOkListener);
					return;
				}
				if (skipNextDownload) {
					skipNextDownload = false;
				} else {
					startDownload(getSortedTargets());
				}
				// The progress title is built from itemIndex and pendingItems.length after
				// startDownload and before downloadNext.
				String dialogMsg = getString(
						StringResourceIds.dialog_downloading).replace(
						"$1$", String.valueOf(itemIndex)).replace("$2$",
						String.valueOf(pendingItems.length));
				downloadNext();
				showProgressBar(dialogMsg);
				updateDownloadProgress();
				return;
			} else if (failedShowing) {
				failedShowing = false;
				dismissDialog(1);
			} else if (downloadShowing) {
				dismissDialog(3);
				if (jsonProtocol2.getDownloadCancelState() != 0) {
					Toast.makeText(this,
							StringResourceIds.stream_wait_for_video,
							Toast.LENGTH_SHORT).show();
					if (selectedItems.size() > 0) {
						selectedItems.clear();
					}
				} else {
					// Confirming dialog 3 downloads a single entry: the first one HashSet
					// iteration yields, which is arbitrary when several are selected. The
					// selection is cleared either way.
					FileEntry singleItemToDownload = null;
					if (selectedItems.size() > 0) {
						singleItemToDownload = (FileEntry) selectedItems.iterator()
								.next();
						selectedItems.clear();
					}
					if (singleItemToDownload != null) {
						startDownload(new FileEntry[] { singleItemToDownload });
						downloadNext();
						showProgressBar(StringResourceIds.dialog_downloading_single);
						updateDownloadProgress();
					}
				}
				downloadShowing = false;
			}
		} else if (view == cameraButton) {
			// Switching to photos swaps which view is visible and its button backgrounds, then
			// rebuilds the title and buttons. An empty photo list shows a no-files message.
			listType = PHOTO;
			videoListView.setVisibility(View.GONE);
			photoGridView.setVisibility(View.VISIBLE);
			cameraButton.setBackgroundResource(DrawableRes.btn_photo_mode_selected);
			videoButton.setBackgroundResource(DrawableRes.btn_video_mode_not_selected);
			updateTitle();
			refreshButtons();
			
			if (photoList.size() == 0) {
				showInfoButton(StringResourceIds.no_files);
			}
			if (listSource == 0x00) {
				actionBar.setTitle(getString(StringResourceIds.downloaded_photo_list_title));
				setActiobarTitle(getString(StringResourceIds.downloaded_photo_list_title));
			} else {
				actionBar.setTitle(getString(StringResourceIds.gallery_photo_list_title));
				setActiobarTitle(getString(StringResourceIds.gallery_photo_list_title));
			}
		} else if (view == videoButton) {
			listType = RECORDED_VIDEO;
			videoListView.setVisibility(View.VISIBLE);
			photoGridView.setVisibility(View.GONE);
			cameraButton.setBackgroundResource(DrawableRes.btn_photo_mode_not_selected);
			videoButton.setBackgroundResource(DrawableRes.btn_video_mode_selected);
			updateTitle();
			refreshButtons();
			
			if (videoList.size() == 0) {
				showInfoButton(StringResourceIds.no_files);
			}
			if (listSource == 0x00) {
				actionBar.setTitle(getString(StringResourceIds.downloaded_video_list_title));
				setActiobarTitle(getString(StringResourceIds.downloaded_video_list_title));
			} else {
				actionBar.setTitle(getString(StringResourceIds.gallery_video_list_title));
				setActiobarTitle(getString(StringResourceIds.gallery_video_list_title));
			}
		} else if (view == phoneSourceButton || view == switchLeftButton) {
			// Acts only when the right arrow is hidden, that is, when the camera source is active.
			// Otherwise a tap on the already-active source does nothing.
			if (switchRightButton.getVisibility() != View.VISIBLE) {
				if (AppConfig.deviceType == 2) {
					phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_selected);
					cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_not_selected);
				} else {
					phoneSourceButton.setBackgroundResource(0);
					cameraSourceButton.setBackgroundResource(0);
				}
				if (listType == RECORDED_VIDEO) {
					actionBar.setTitle(getString(StringResourceIds.downloaded_video_list_title));
					setActiobarTitle(getString(StringResourceIds.downloaded_video_list_title));
				} else {
					actionBar.setTitle(getString(StringResourceIds.downloaded_photo_list_title));
					setActiobarTitle(getString(StringResourceIds.downloaded_photo_list_title));
				}
				switchLeftButton.setVisibility(View.INVISIBLE);
				switchRightButton.setVisibility(View.VISIBLE);
				listSource = 0x00;
				// The local source scans only the app's DCIM directory, passed as the last task
				// argument, with no SMB paths.
				String dcimPath = VLCApplication.getInstance().getDcimDir().getAbsolutePath();
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
				currentTask = new MediaScanTask(taskHandler, 1, null, null, null, dcimPath);
				currentTask.execute(new Integer[0]);
			}
		} else if (view == cameraSourceButton || view == switchRightButton) {
			// The camera source needs a live connection, and is refused with a toast before any
			// state changes.
			if (!jsonProtocol2.isConnected()) {
				Toast.makeText(this, StringResourceIds.no_connection,
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Acts only when the left arrow is hidden, that is, when the local source is active.
			if (switchLeftButton.getVisibility() != View.VISIBLE) {
				if (AppConfig.deviceType == 2) {
					phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_not_selected);
					cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_selected);
				} else {
					phoneSourceButton.setBackgroundResource(0);
					cameraSourceButton.setBackgroundResource(0);
				}
				if (listType == RECORDED_VIDEO) {
					actionBar.setTitle(getString(StringResourceIds.gallery_video_list_title));
					setActiobarTitle(getString(StringResourceIds.gallery_video_list_title));
				} else {
					actionBar.setTitle(getString(StringResourceIds.gallery_photo_list_title));
					setActiobarTitle(getString(StringResourceIds.gallery_photo_list_title));
				}
				
				switchLeftButton.setVisibility(View.VISIBLE);
				switchRightButton.setVisibility(View.INVISIBLE);
				listSource = 0x01;
				
				String internalDcimUrl = "smb://" + AppConfig.getHost() + AppConfig.getInternalDcimPath();
				String externalDcimUrl = "smb://" + AppConfig.getHost() + AppConfig.getExternalDcimPath();
				showProgressDialog(StringResourceIds.stream_error_capturing_capture);
				currentTask = new MediaScanTask(taskHandler, 1, null, internalDcimUrl, externalDcimUrl, null);
				currentTask.execute(new Integer[0]);
			}
		} 	
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		 super.onConfigurationChanged(configuration);
		 setContentView(Layouts.act_gallery);
		 initViews();
		 if (listType == PHOTO) {
			videoListView.setVisibility(View.GONE);
			photoGridView.setVisibility(View.VISIBLE);
			cameraButton.setBackgroundResource(DrawableRes.btn_photo_mode_selected);
			videoButton.setBackgroundResource(DrawableRes.btn_video_mode_not_selected);
			updateTitle();
			refreshButtons();

			updateActiobar(getString(StringResourceIds.gallery_photo_list_title), 17);

			if (listSource == 0x00) {
				actionBar.setTitle(getString(StringResourceIds.downloaded_photo_list_title));
				updateActiobar(getString(StringResourceIds.downloaded_photo_list_title), 17);
			} else {
				actionBar.setTitle(getString(StringResourceIds.gallery_photo_list_title));
				updateActiobar(getString(StringResourceIds.gallery_photo_list_title), 17);
			}
		} else if (listType == RECORDED_VIDEO) {
			listType = RECORDED_VIDEO;
			videoListView.setVisibility(View.VISIBLE);
			
			photoGridView.setVisibility(View.GONE);
			cameraButton.setBackgroundResource(DrawableRes.btn_photo_mode_not_selected);
			videoButton.setBackgroundResource(DrawableRes.btn_video_mode_selected);
			updateTitle();
			refreshButtons();

			if (listSource == 0x00) {
				actionBar.setTitle(getString(StringResourceIds.downloaded_video_list_title));
				updateActiobar(getString(StringResourceIds.downloaded_video_list_title), 17);
			} else {
				actionBar.setTitle(getString(StringResourceIds.gallery_video_list_title));
				updateActiobar(getString(StringResourceIds.gallery_video_list_title), 17);
			}
		} 
		
		// Source button backgrounds and arrows are reapplied here, mirroring
		// setSourceButtonsVisible(false), because the new views start from the layout defaults.
		if (listSource == 0x00) {
			if (AppConfig.deviceType == 2) {
				phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_selected);
				cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_not_selected);
			} else {
				phoneSourceButton.setBackgroundResource(0);
				cameraSourceButton.setBackgroundResource(0);
			}
			switchLeftButton.setVisibility(View.INVISIBLE);
			switchRightButton.setVisibility(View.VISIBLE);
		} else {
			if (AppConfig.deviceType == 2) {
				phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_not_selected);
				cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_selected);
			} else {
				phoneSourceButton.setBackgroundResource(0);
				cameraSourceButton.setBackgroundResource(0);
			}
			switchLeftButton.setVisibility(View.VISIBLE);
			switchRightButton.setVisibility(View.INVISIBLE);
		}
		// refreshView runs last so the action buttons match selection mode. Outside selection mode
		// it also empties the selection.
		refreshView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // The layout must exist before initViews looks up views, and protocolHandler is registered
	    // so protocol messages reach this activity.
	    setContentView(Layouts.act_gallery);
	    
	    VLCApplication.getInstance().addActivity(this);

	    jsonProtocol2.addHandler(protocolHandler);
	    
	    initViews();
	    
	    BackgroundTask.init();

	    BitmapLruCache.initialize(this, 6);
	  
	    // When connected, the camera source starts with both SMB DCIM roots. Otherwise the local
	    // source starts with the app's DCIM directory, and the source buttons are set up by hand.
	    if (jsonProtocol2.isConnected()) {
	    	String internalDcimUrl = "smb://" + AppConfig.getHost() + AppConfig.getInternalDcimPath();
			String externalDcimUrl = "smb://" + AppConfig.getHost() + AppConfig.getExternalDcimPath();
			showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			currentTask = new MediaScanTask(taskHandler, 1, null, internalDcimUrl, externalDcimUrl, null);
			currentTask.execute(new Integer[0]);
			
			listSource = 1;
	    } else {
	    	if (AppConfig.deviceType == 2) {
				phoneSourceButton.setBackgroundResource(DrawableRes.btn_phone_mode_selected);
				cameraSourceButton.setBackgroundResource(DrawableRes.btn_camera_mode_not_selected);
			} else {
				phoneSourceButton.setBackgroundResource(0);
				cameraSourceButton.setBackgroundResource(0);
			}
			switchLeftButton.setVisibility(View.INVISIBLE);
			switchRightButton.setVisibility(View.VISIBLE);
			listSource = 0;
			String dcimPath = VLCApplication.getInstance().getDcimDir().getAbsolutePath();
			showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			currentTask = new MediaScanTask(taskHandler, 1, null, null, null, dcimPath);
			currentTask.execute(new Integer[0]);
	    }
	    // Every new instance starts on the video list, whatever the static value was before.
	    listType = RECORDED_VIDEO;
	    
	    // The action bar is fetched only here, so code that uses actionBar depends on onCreate
	    // having finished.
	    actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setIcon(getResources().getDrawable(DrawableRes.file));
	    
	    if (listSource == 0) {
			actionBar.setTitle(getString(StringResourceIds.downloaded_video_list_title));
			setActiobarTitle(getString(StringResourceIds.downloaded_video_list_title));
		} else {
			actionBar.setTitle(getString(StringResourceIds.gallery_video_list_title));
			setActiobarTitle(getString(StringResourceIds.gallery_video_list_title));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        // Home first tries to leave selection mode or the open folder, and finishes the activity
        // only when neither applies. The superclass result is returned in every case.
        case android.R.id.home:
        	if (!exitSelectionOrFolder()) {
        		finish();
        	}
            break;
        default:
            break;
        }
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPtpTimedOut(int taskId) {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (listType == PHOTO) {
			if (listSource == 0x00) {
				actionBar.setTitle(getString(StringResourceIds.downloaded_photo_list_title));
				updateActiobar(getString(StringResourceIds.downloaded_photo_list_title), 18);
			} else {
				actionBar.setTitle(getString(StringResourceIds.gallery_photo_list_title));
				updateActiobar(getString(StringResourceIds.gallery_photo_list_title), 18);
			}
		} else if (listType == RECORDED_VIDEO) {
			if (listSource == 0x00) {
				actionBar.setTitle(getString(StringResourceIds.downloaded_video_list_title));
				updateActiobar(getString(StringResourceIds.downloaded_video_list_title), 18);
			} else {
				actionBar.setTitle(getString(StringResourceIds.gallery_video_list_title));
				updateActiobar(getString(StringResourceIds.gallery_video_list_title), 18);
			}
		}
	}
	
	@Override
	public void showProgressBar(int titleResId) {
		// The one-argument form delegates with false as the second argument.
		showProgressBar(titleResId, false);
	}
	
	@Override
	protected void updateDownloadProgress() {
		if (!app.isFileDownloading()) {
			return;
		}
		updateProgressBarTitle(getString(StringResourceIds.dialog_downloading)
				.replace("$1$", String.valueOf(itemIndex)).replace("$2$",
						String.valueOf(pendingItems.length)));
		updateProgressBar(0);
	}
}
