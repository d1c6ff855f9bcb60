/*
 * Full-screen pager for camera photos, where the user steps through pages, fades the control bar
 * by tapping, and can delete, download or share the current photo. ImagePagerAdapter holds the
 * entries in adapter.items, and loadImage starts a fit-to-view ImageRequest for each page, sized
 * to the larger pager side. Sharing relies on the inherited downloadState: a downloaded entry is
 * shared at once, otherwise a one-item download runs with state 1, and shareCurrent acts only at
 * state 2. Deleting posts the current entry to imageHandler, and onTaskResult for task 7 removes
 * it from the adapter and the protocol.
 */
package com.brarovex.mediaplayer.gallery;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brarovex.mediaplayer.AnimRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.network.PtpTask;
import com.brarovex.mediaplayer.network.TaskListener;
import com.brarovex.mediaplayer.task.AppUtil;
import com.brarovex.mediaplayer.task.ImageRequest;
import com.brarovex.mediaplayer.task.ThumbnailRequest;
import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.ui.ConfiguratorFactory;

import java.util.HashMap;

import org.videolan.vlc.VLCApplication;

@SuppressLint("NewApi")
public class ImageViewerActivity extends DownloadActivity implements
		Animation.AnimationListener, TaskListener {
	/**
	 * Display size from onCreate, used by loadImage until the pager is measured.
	 */
	private int screenWidth;
	private int screenHeight;

	View controls;
	ViewPager pager;
	ImagePagerAdapter adapter;
	LayoutInflater inflater;
	/**
	 * True during a fade; page taps are ignored until onAnimationEnd clears it.
	 */
	boolean animating;
	DisplayMetrics metrics;
	ImageView imageView;

	private ImageButton prevButton, nextButton;
	ImageButton multiSelectButton, shareButton, downloadButton;
	
	ActionBar actionBar;

	/**
	 * Compared by reference: a clicked view tagged with it is a page tap that toggles the
	 * controls.
	 */
	static final Object pageTag = new Object();

	Animation fadeOutAnim, fadeInAnim;

	@SuppressLint("HandlerLeak")
	final Handler imageHandler = new CaptureTaskHandler(this);

	/**
	 * Maps an intent string extra to the starting page in initViews; when the map is empty the
	 * pager opens on page 0.
	 */
	final HashMap indexMap = new HashMap();
	JsonProtocol jsonProtocol3 = VLCApplication.getInstance().getJsonProtocol();
	private VLCApplication app = VLCApplication.getInstance();
	Handler handler = new DeleteResultHandler(this);
	final View.OnClickListener shareOkListener = new InvalidDialogOkListener(this);
	final View.OnClickListener retryShareListener = new InvalidDialogDismissListener(this);  
	private final DialogInterface.OnClickListener dialogClickListener = new DialogCancelListener(this);


	final void shareCurrent() {
		if (getDownloadState() == 2) {
			app.setProperStop(false);
			app.setIntentIsCalled(true);
			AppUtil.shareImage(
					this,
					Uri.parse("file://"
							+ VLCApplication.getDcimSourceFile((FileEntry) adapter.items.get(pager
									.getCurrentItem()), false).getAbsolutePath()),
					getResources().getString(StringResourceIds.gallery_share_to));
			setDownloadState(0);
		}
	}
	
	
	
	/**
	 * A downloaded entry forces state 2 and is shared at once. Otherwise, if there is space for
	 * the entry's size, the state goes to 1, a one-item batch starts and downloadNext launches it.
	 * State 1 takes effect only from 0: a state left at 1 resets to 0, so shareCurrent will not
	 * act after that download.
	 */
	final void shareOrDownload() {
			if (((FileEntry) adapter.items.get(pager.getCurrentItem())).isDownloaded()) {
				setDownloadState(2);
				shareCurrent();
			} else {
				if (!isEnoughFreeSpace(((FileEntry) adapter.items.get(pager.getCurrentItem())).getSizeBytes())) {
					showInfoButton(StringResourceIds.dialog_not_enough_space);
				} else {
					setDownloadState(1);
					startDownload(new FileEntry[] { (FileEntry) adapter.items.get(pager.getCurrentItem()) });
					showProgressBar(StringResourceIds.dialog_downloading_single, dialogClickListener);	
					updateDownloadProgress();
					downloadNext();
				}
			}
	}

	@Override
	public void onTaskProgress(int type, int id, int progress) {

	}

	@Override
	public void onTaskResult(int type, int taskId, Object item) {
		if (type == 1) {
			switch (taskId) {
			case 7: {
				FileEntry[] entries = (FileEntry[]) item;
				int index = adapter.items.indexOf(entries[0]);
				if (index == pager.getCurrentItem()) {
					if (adapter.items.size() == 1) {
						Toast.makeText(ImageViewerActivity.this, StringResourceIds.no_pics,
								Toast.LENGTH_LONG).show();
						finish();
					} else if (adapter.items.size() - 1 == index) {
						pager.setCurrentItem(index - 1, true);
					}
				}
				// Removal happens in every case, including when the deleted entry was not on
				// screen.
				adapter.items.remove(index);
				VLCApplication.getInstance().getJsonProtocol().removePhotoEntry(entries[0]);
				adapter.notifyDataSetChanged();
				break;
			}
			}
		}
	}

	@Override
	public void onTaskError(final int type, final int id, String errorMsg) {
		switch (id) {
		case 7:
			if("FAILED_NOT_ENOUGH_SPACE".equals(errorMsg)){
				if(AppConfig.storageType == 2)
					showInfoButton(StringResourceIds.card_full);
				else
					showInfoButton(StringResourceIds.stream_error_not_enough_space);
			}
			else if("FAILED_CARD_PROTECTED".equals(errorMsg)) {
				showInfoButton(StringResourceIds.card_protected);
			}
			else if("FAILED_MAX_FILE_INDEX".equals(errorMsg)) {
				showInfoButton(StringResourceIds.max_file_index);
			}	
			else if("FAILED_INTERNAL_MEMORY_FULL".equals(errorMsg)) {
				showInfoButton(StringResourceIds.internal_memory_full);
			}	
			else if("FAILED_INSERT_SD_CARD".equals(errorMsg)) {
				showInfoButton(StringResourceIds.dialog_card_removed);
			}
			else
				showInfoButton(StringResourceIds.stream_delete_error);
			break;
		default:
			throw new IllegalStateException("onFailed: type=" + type + ", id="
					+ PtpTask.taskNames[id]);
		}
	}

	@Override
	public void showDownloadResult(ImageView imageView) {
		if (app.isFileDownloading()) {
			if(AppConfig.showFullPath)
				showInfoWithAction(
						getString(StringResourceIds.dialog_downloaded_single).replace("$1$",
								app.getDcimDir().getAbsolutePath()),
						shareOkListener);
			else
				showInfoWithAction(
						getString(StringResourceIds.download_completed),
						shareOkListener);
		} else if (imageView != null) {
			runOnUiThread(new HideImageRunnable(this, imageView));
		}
	}

	@Override
	public void sendProgressMessage(int progress) {
	}

	@Override
	public void onImageLoadCanceled(ImageView view) {
	}

	/**
	 * Loads the page at position into view at a size equal to the larger pager side; for example,
	 * 1080 by 1920 gives 1920. The request is stored as the view's tag before execute. A failed
	 * prepare does nothing, and a space shortage shows a message.
	 */
	public void loadImage(ImageView view, ProgressBar spinner, int position) {
		if (view == null)
			return;

		ThumbnailRequest request = new ThumbnailRequest(4);
		int width = pager.getWidth();
		int height = pager.getHeight();
		// Fall back to the screen size while the pager is not laid out yet
		if (width == 0 || height == 0){
			width = screenWidth;
			height = screenHeight;
		}
		request.position = position;
		request.animationId = AnimRes.fade_in;
		request.entry = (FileEntry) adapter.items.get(position);
		request.listener = this;
		request.activity = this;
		request.callback = this;
		request.protocol = jsonProtocol3;
		request.size = width > height ? width : height;
		request.fitToView = true;
		request.useThumb = true;
		request.cacheFile = VLCApplication.getCacheSourceFile((FileEntry) adapter.items.get(position), false);
		request.dcimFile = VLCApplication.getDcimSourceFile((FileEntry) adapter.items.get(position), false);
		request.cacheDate = VLCApplication.getCacheDate( request.cacheFile);
		
		ImageRequest requestModel;
		// Cleared first so the previous page's image does not show while this one loads.
		view.setImageBitmap(null);		
		requestModel = new ImageRequest(view, request,
					ImageViewerActivity.this);
		if (requestModel.prepare()) {
			if (requestModel.hasSpace()) {
				view.setTag(requestModel);
				requestModel.execute();
			} else {
				showInfoButton(StringResourceIds.dialog_not_enough_space);
			}
		}
	}
	@Override
	protected String getDeleteMessage() {
		return this.getResources().getString(StringResourceIds.image_delete_des);
	}

	@Override
	protected String getDownloadMessage() {
		return this.getResources().getString(StringResourceIds.image_download_msg);
	}

	/**
	 * Wires the five buttons to this activity, attaches a new ImagePagerAdapter and picks the
	 * start page from indexMap using the intent extra. The multi-select, download and share
	 * buttons end up hidden, leaving prev, next and page taps.
	 */
	public void initViews() {
		controls = findViewById(ViewIds.ctrls);

		ConfiguratorFactory.getConfigurator().setAlpha(controls, 0.5f);

		multiSelectButton = (ImageButton) findViewById(ViewIds.gal_mutisel);
		multiSelectButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(ViewIds.gal_share);
		shareButton.setOnClickListener(this);
		downloadButton = (ImageButton) findViewById(ViewIds.gal_download);
		downloadButton.setOnClickListener(this);
		prevButton = (ImageButton) findViewById(ViewIds.image_prev);
		prevButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(ViewIds.image_next);
		nextButton.setOnClickListener(this);
		
		pager = (ViewPager) findViewById(ViewIds.image_pager);
		adapter = new ImagePagerAdapter(this);
		pager.setAdapter(adapter);
		int index = 0;
		if (indexMap.size() > 0)
			index = (Integer) indexMap.get(getIntent().getStringExtra(
					"com.fusionnext.ctrl.image"));
		pager.setCurrentItem(index);
		
		multiSelectButton.setVisibility(View.INVISIBLE);
		downloadButton.setVisibility(View.INVISIBLE);
		shareButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == fadeInAnim)
			controls.setVisibility(View.VISIBLE);
		else if (animation == fadeOutAnim)
			controls.setVisibility(View.INVISIBLE);
		controls.clearAnimation();
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (v == controls) {
			animating = true;
			controls.startAnimation(fadeOutAnim);
		} else if (v == multiSelectButton) {
			showDialog(0);
		} else if (v == shareButton) {
			if (!jsonProtocol3.isConnected()) {
				shareOrDownload();
			} else {
				shareOrDownload();
			}
		} else if (v == downloadButton) {
			// downloadState is left unchanged here, so a state of 0 stays 0 after the download and
			// shareCurrent will not act.
			if (!isEnoughFreeSpace(((FileEntry) adapter.items.get(pager.getCurrentItem())).getSizeBytes())) {
				showInfoButton(StringResourceIds.dialog_not_enough_space);
			} else {
				startDownload(new FileEntry[] { (FileEntry) adapter.items.get(pager.getCurrentItem()) });
				showProgressBar(StringResourceIds.dialog_downloading_single, dialogClickListener);
				updateDownloadProgress();
				downloadNext();
			}
		} else if (v == prevButton) {
			// Prev stops at page 0 and next at the last page, with no wrap-around; with 5 pages,
			// next moves only from pages 0 to 3.
			if (pager.getCurrentItem() > 0)
				pager.setCurrentItem(pager.getCurrentItem() - 1, true);
		} else if (v == nextButton) {
			if (pager.getCurrentItem() < adapter.getCount() - 1)
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
		} else if (isConfirmButton(v)) {
			dismissDialog(0);
			confirmShowing = false;
			
			// The current entry is captured before anything changes the page. Message 0 is posted
			// 16 ms later, and PageLoader.removeShared runs right away.
			Message msg = imageHandler.obtainMessage(0);
			msg.obj = adapter.items.get(pager.getCurrentItem()); 
			imageHandler.sendMessageDelayed(msg, 16);
			
			PageLoader.removeShared(((FileEntry)msg.obj));        
		} else if (v.getTag() == pageTag && !animating) {
			if (controls.getVisibility() == View.INVISIBLE)
				controls.startAnimation(fadeInAnim);
			else
				controls.startAnimation(fadeOutAnim);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (adapter.items.size() > 0) {
			String fileName = ((FileEntry) adapter.items.get(pager.getCurrentItem())).getDisplayName();
			String time = ((FileEntry) adapter.items.get(pager.getCurrentItem())).getDateTime();
			updateActiobar(fileName + " (" + time + ")  ", 17);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, which looks up the views. The fade animations
		// are loaded after initViews, still before any click can arrive. The screen size is stored
		// last for loadImage's fallback.
		super.onCreate(savedInstanceState);
		setContentView(Layouts.act_image);
		VLCApplication.getInstance().addActivity(this);
		app.setFullImage(true);

		initViews();

		fadeOutAnim = AnimationUtils.loadAnimation(this, AnimRes.fade_out_fast);
		fadeOutAnim.setAnimationListener(this);
		fadeInAnim = AnimationUtils.loadAnimation(this, AnimRes.fade_in_fast);
		fadeInAnim.setAnimationListener(this);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Display display = getWindowManager().getDefaultDisplay();

		metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
	
	@Override
	public void onDestroy() {
		// Releases the shown bitmap and clears imageViewerShown, which onResume sets again.
		super.onDestroy();
		app.setFullImage(false);
		GalleryActivity.imageViewerShown = false;
		if (imageView != null && imageView.getDrawable() != null) {
			BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView
					.getDrawable());
			if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
				// The drawable is cleared after recycling so the view never draws the recycled
				// bitmap.
				bitmapDrawable.getBitmap().recycle();
				imageView.setImageDrawable(null);
			}
		}

		System.gc();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPtpTimedOut(final int index) {

	}

	@Override
	public void onResume() {
		super.onResume();
		GalleryActivity.imageViewerShown = true;		
	}
}
