/*
 * Completes a delete on message code 1. It closes the progress dialog and, when the first
 * FileEntry in msg.obj is non-null, drops that entry from the pager items, the JSON protocol photo
 * list and the PageLoader, deletes its cached files and refreshes both adapters. It then rescans
 * the DCIM path for source type 2, or sends command 24 to jsonProtocol3 for any other type.
 */
package com.brarovex.mediaplayer.gallery;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.FileEntry;

import java.io.File;

import org.videolan.vlc.VLCApplication;

class DeleteResultHandler extends Handler {

	final ImageViewerActivity activity;

	DeleteResultHandler(ImageViewerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// Dismiss dialog
			activity.dismissProgressDialog();

			FileEntry[] result = (FileEntry[]) msg.obj;
			if (result[0] != null) { // Delete file success
				PageLoader listAdapter = VLCApplication.getInstance().getJsonProtocol()
						.getPhotoAdapter();
				// Check current item is delete item
				final int deleteItemIndex = activity.adapter.items
						.indexOf(result[0]);
				// This applies only when the deleted entry is the page on screen. A lone item
				// closes the viewer. When the last item is showing, the pager steps back one
				// before removal: with 5 items and index 4 showing, page 3 becomes current, then
				// index 4 is removed.
				if (deleteItemIndex == activity.pager.getCurrentItem()) {
					if (activity.adapter.items.size() == 1) { // Single file, Delete success and close activity
						Toast.makeText(activity, StringResourceIds.no_pics,
								Toast.LENGTH_LONG).show();
						activity.finish();
					} else if (activity.adapter.items.size() - 1 == deleteItemIndex) {
						activity.pager.setCurrentItem(deleteItemIndex - 1, true);
					}
				}

				// Remove from list
				activity.adapter.items.remove(deleteItemIndex);
				VLCApplication.getInstance().getJsonProtocol().removePhotoEntry(result[0]);
				listAdapter.removeEntry(result[0]);
				File fileDelete = null;
				// Up to three cached copies are removed: the source file with flag true, the
				// source file with flag false, and the source data. Each is checked for null and
				// existence before deleting.
				fileDelete = VLCApplication.getCacheSourceFile(result[0], true);
				if (fileDelete != null && fileDelete.exists())
					fileDelete.delete();
				fileDelete = VLCApplication
						.getCacheSourceFile(result[0], false);
				if (fileDelete != null && fileDelete.exists())
					fileDelete.delete();
				fileDelete = VLCApplication.getCacheSourceData(result[0], false);
				if (fileDelete != null && fileDelete.exists())
					fileDelete.delete();
				activity.adapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();

				if (result[0].getSourceType() == 2) { 
					String[] array = new String[] { VLCApplication
							.getDcimSourceFile(result[0], false)
							.getAbsolutePath() };
					MediaScannerConnection.scanFile(activity, array, null, null);
				} else {
					final String filePath = result[0].getFileUrl();
					final String fileName = result[0].getFileName().toUpperCase();
					String ip = "smb://" + AppConfig.getHost();

					if (null != filePath) {
						// Strip host and file name, keeping the directory without its trailing character
						String trimmedPath = filePath.replace(ip, "")
								.replace("jpg", "JPG").replace(fileName, "");
						// For a URL made of the smb host prefix plus "/DIR/a.jpg" and the name
						// "A.JPG", the replaces give "/DIR/", and dropping the last character
						// gives "/DIR".
						String filePathResult = trimmedPath.substring(0,
								trimmedPath.length() - 1);

						if (null != filePathResult && null != fileName) {
							String json = "{'path': '" + filePathResult
									+ "','filename': '" + fileName + "'}";

							activity.jsonProtocol3.sendCommandWithText(24, json, -1);
						}
					}
				}
			}
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
