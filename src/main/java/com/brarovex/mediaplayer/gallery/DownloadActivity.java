/*
 * Base screen for gallery viewers that download camera files in batches, show the delete,
 * download, download-or-play and failure dialogs, and react to Wi-Fi loss. onCreate adds
 * messageHandler to the application's JsonProtocol and resets the download. onResume makes this
 * activity the protocol callback and registers the Wi-Fi receiver, and onPause undoes both. A
 * subclass calls startDownload, then downloadNext once per item. The static downloadState is
 * shared by all instances: 1 marks a share download begun, and 2 marks its completion.
 */
package com.brarovex.mediaplayer.gallery;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.network.TaskListener;
import com.brarovex.mediaplayer.network.TaskMarker;
import com.brarovex.mediaplayer.task.ImageLoadCallback;
import com.brarovex.mediaplayer.task.ImageRequest;
import com.brarovex.mediaplayer.task.ThumbnailRequest;

import java.util.ArrayList;

import org.videolan.vlc.VLCApplication;

public abstract class DownloadActivity extends CameraBaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, TaskMarker, TaskListener, ImageLoadCallback{
	JsonProtocol jsonProtocol; 
	/**
	 * One value for all instances. Besides the synchronized accessors, BackKeyListener, onClick
	 * and ScanAndShowRunnable assign it directly.
	 */
	protected static int downloadState = 0;
	/**
	 * confirmShowing, infoShowing and failedShowing are set with dialogs 0, 2 and 1. They are
	 * cleared by cancel or Back, which test them in that order and clear one flag per press.
	 */
	boolean confirmShowing, infoShowing, failedShowing, downloadShowing; 
	/**
	 * DCIM paths of the requests launched in the current batch, scanned when the result is shown.
	 */
	final ArrayList downloadedPaths = new ArrayList();
    private DownloadMessageHandler stateHandler;

	FileEntry pendingItems[];
	/**
	 * itemIndex is the next entry downloadNext takes; downloadedCount counts executed requests
	 * only.
	 */
	int itemIndex, downloadedCount;
	BroadcastReceiver wifiReceiver; 
	public Handler messageHandler = new ActionHandler(this);	
	/**
	 * Used by showDisconnectMessage; its OK button closes the info dialog and finishes the
	 * activity.
	 */
	final View.OnClickListener disconnectOkListener = new InvalidOkListener2(this);

	/**
	 * Called by ActionHandler; only type 12 acts, finishing the activity, and both parameters are
	 * ignored.
	 */
	void handleAction(int type, String sParam, int param) {
		switch (type) {
		case 12:
			finish();
			break;
		default:
			break;
		}
	}	

	/**
	 * Also clears the app-wide downloading flag and puts the cancel state back to 0. onPause sets it
	 * to 1 if a download is still running.
	 */
	public void resetDownload() {
		stateHandler = new DownloadMessageHandler(this);
		app.setFileDownloading(false);
		jsonProtocol.setDownloadCancelState(0);		
	}

	/**
	 * Examples: state 0 with request 1 gives 1; state 1 or 2 with request 1 gives 0; request 2
	 * always gives 2; any other request gives 0.
	 */
	synchronized protected void setDownloadState(int state) {
		if (state == 1 && downloadState == 0)
			downloadState++;
		else if (state == 2)
			downloadState = 2;  
		else
			downloadState = 0;
	}


	@Override
	public void onTaskResult(int type, int id, Object item){
		// Only task id 0 is handled, by closing the progress dialog. ImageViewerActivity overrides
		// this without calling it.
		switch (id) {
		case 0:
			dismissProgressDialog();
			break;

		}		
	}


	@Override
	public void onTaskError(int type, int id, String msg){
		// Ids 0 and 1 close the progress dialog and show dialog 1. The catch prints an
		// IllegalArgumentException from the dismissal so the dialog still shows. Other ids are
		// ignored.
		switch (id) {
		case 0:
		case 1:
			try {
				dismissProgressDialog();
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
			}
			showDialog(1);
		}
	}

	/**
	 * Clears the downloading flag, which stops downloadNext, then posts the scan and dialog to the
	 * UI thread.
	 */
	void showInfoWithAction(final String msg, final View.OnClickListener listener) {
		app.setFileDownloading(false);
		runOnUiThread(new ScanAndShowRunnable(this, msg, listener));
	}

	void startDownload(final FileEntry items[]) {
		downloadedPaths.clear();
		app.setFileDownloading(true);
		itemIndex = 0;
		downloadedCount = 0;
		pendingItems = items;
	}

	protected abstract String getDeleteMessage();
	protected abstract String getDownloadMessage();

	/**
	 * Starts a request for one pending item and returns true. It returns false once every item is
	 * handled, when nothing is pending, or after the download was cancelled. itemIndex advances
	 * even if preparing or the space check fails, so that item is skipped, not retried.
	 */
	boolean downloadNext() {
		boolean value = false;
		// The flag is cleared by resetDownload and showInfoWithAction, which ends the batch even
		// when items remain.
		if (pendingItems != null	&& itemIndex != pendingItems.length && app.isFileDownloading()) {
			ThumbnailRequest request = new ThumbnailRequest(3);
			request.entry = pendingItems[itemIndex];
			request.listener = this;
			request.activity = this;
			request.callback = this;
			request.cacheFirst = true;
			request.downloadOnly = true;
			request.protocol = jsonProtocol;
			request.cacheFile = VLCApplication.getCacheSourceFile(pendingItems[itemIndex], false);
			request.dcimFile = VLCApplication.getDcimSourceFile(pendingItems[itemIndex], false); 
			request.cacheDate = VLCApplication.getCacheDate(VLCApplication.getCacheSourceFile(pendingItems[itemIndex], false));
			request.entry.isPhoto();
			ImageRequest task = new ImageRequest(request, DownloadActivity.this);
			if (task.prepare()) {
				if (task.hasSpace()) {
					task.execute();
					// Counted and recorded as soon as execute is called, before the transfer
					// completes.
					downloadedCount++;
					downloadedPaths.add(task.getRequest().dcimFile.getAbsolutePath());
				}
				else {
					// The downloading flag stays set here, so a later downloadNext moves on to the
					// next item.
					dismissProgressBar();
					showInfoButton(StringResourceIds.dialog_not_enough_space);
				}
			}
			else 
				showDownloadResult(null);
			itemIndex++;
			value = true;
		}
		return value;
	}

	synchronized protected int getDownloadState() {
		return downloadState;
	}

	public void showDisconnectMessage(){	
		showInfoButton(getString(StringResourceIds.disconnect_hdmi), disconnectOkListener);
	}

	@Override
	public void onClick(View v) {
		// After a watchdog timeout only the base handling runs. Otherwise cancel also closes the
		// first flagged dialog of 0, 2 and 1.
		if(watchdogTimedOut.get())
			super.onClick(v);
		else {
			super.onClick(v);
			if (isCancelButton(v)) {
				if (confirmShowing) {
					dismissDialog(0);
					confirmShowing = false;
				}
				else if (infoShowing) {
					dismissDialog(2);
					infoShowing = false;
					downloadState = 0;
				}
				else if (failedShowing) {
					dismissDialog(1);
					failedShowing = false;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// jsonProtocol must be set before resetDownload, which calls setDownloadCancelState on it.
		this.jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
		this.jsonProtocol.addHandler(messageHandler);
		resetDownload();		
		this.wifiReceiver = new WifiStateReceiver(this);
	}
	

	@Override
	protected Dialog onCreateDialog(final int id) {
		// The base class gets the first chance. Ids 0 to 3 are built here only when it returns
		// null, and any other id throws IllegalArgumentException.
		Dialog value = super.onCreateDialog(id);
		if (value != null)
			return value;
		switch (id) {
		case 0:
			confirmShowing = true;
			value = createDialog(getDeleteMessage(), StringResourceIds.ok, StringResourceIds.gallery_cancel);
			break;
		case 2:
			infoShowing = true;
			value = createDialog(getDownloadMessage(), StringResourceIds.ok, StringResourceIds.gallery_cancel);
			break;
		case 3: // gallery_download
			downloadShowing = true;
			value = createDialog(getString(StringResourceIds.video_download_or_play),
					StringResourceIds.gallery_download, StringResourceIds.play);
			break;
		case 1:
			failedShowing = true;
			value = createDialog(getString(StringResourceIds.dialog_failed), StringResourceIds.dialog_reconnect,
					StringResourceIds.gallery_cancel);
			break;
		default:
			throw new IllegalArgumentException();
		}
		return value;
	}	
	
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		// Runs on every showing, so the flags and message text are set again. Dialogs 0, 2 and 3
		// also rebind and tag the confirm and cancel buttons.
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			confirmShowing = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(getDeleteMessage());
			btnConfirm = ((Button) dialog.findViewById(ViewIds.dialog_confirm));
			btnConfirm.setTag("confirm");
			btnCancel = ((Button) dialog.findViewById(ViewIds.dialog_cancel));
			btnCancel.setTag("cancel");
			break;
		case 2:
			infoShowing = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(getDownloadMessage());
			btnConfirm = ((Button) dialog.findViewById(ViewIds.dialog_confirm));
			btnConfirm.setTag("confirm");
			btnCancel = ((Button) dialog.findViewById(ViewIds.dialog_cancel));
			btnCancel.setTag("cancel");
			break;
		case 3: // gallery_download
			downloadShowing = true;
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(getString(StringResourceIds.video_download_or_play));
			btnConfirm = ((Button) dialog.findViewById(ViewIds.dialog_confirm));
			btnConfirm.setTag("confirm");
			btnCancel = ((Button) dialog.findViewById(ViewIds.dialog_cancel));
			btnCancel.setTag("cancel");
			break;
		case 1:
			failedShowing = true;
			break;
		}
		dialog.setOnKeyListener(new BackKeyListener(this));
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// A download still running when the screen pauses leaves cancel state 1 and its progress bar
		// dismissed.
		if(app.isFileDownloading()){
			jsonProtocol.setDownloadCancelState(1);
			dismissProgressBar();
		}
		// Paired with the registration in onResume. Unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(wifiReceiver);	
		jsonProtocol.clearCallback();

	}

	@Override
	public void onResume() {
		super.onResume();
		jsonProtocol.setCallback(this);	
		app.setProperStop(true);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, intentFilter);	   
	}


}
