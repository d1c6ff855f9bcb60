/*
 * Handles taps in the video list. In selection mode a tap toggles the row and leaves the mode once
 * nothing is selected. Otherwise a folder opens in the list, a photo opens the photo viewer, and a
 * video plays from its local copy, via dialog 3, by a file thread, or streamed over HTTP,
 * depending on AppConfig and the connection state.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;

import org.videolan.vlc.VLCApplication;

class ItemClickListener implements AdapterView.OnItemClickListener {
   final GalleryActivity owner;
   ItemClickListener(final GalleryActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Positions at or past the adapter count, such as footer rows, are ignored.
      if(position<owner.videoAdapter.getCount()) {
         if(owner.selectionMode) {
            // The row's tag is cast to VideoItemHolder, so every row view must carry one.
            final VideoItemHolder holder = (VideoItemHolder) view.getTag();
            owner.toggleListSelection(view, position, holder);
            if(owner.selectedItems.size()==0) {
               owner.selectionMode=false;
            }
            owner.refreshView();
         } else {
            final FileEntry item = (FileEntry) owner.videoAdapter.getItem(position);
            // Media type 3 entries are folders, opened in the list.
            if(item.getMediaType()== 3) {
               owner.updateFolder(item);
               owner.refreshButtons();
            } else {
               if (item.isPhoto()) {
                  Intent photoViewerIntent = new Intent(owner, ActivityClasses.getPhotoViewClass());
                  // The viewer gets the file URL and display name joined with no separator.
                  photoViewerIntent.putExtra("com.fusionnext.ctrl.image", item.getFileUrl()+item.getDisplayName());
                  owner.startActivity(photoViewerIntent);
               } else if (!AppConfig.localOnly) {
                  if (item.isDownloaded()) {
                     owner.app.setProperStop(false);
                     owner.app.setIntentIsCalled(true);
                     final String videoUrl = "file://" + VLCApplication.getDcimSourceFile(item,
                        false).getAbsolutePath();
                     Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                     intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                     owner.startActivity(intent);
                  } else if (AppConfig.smbEnabled) {
                     // Source type 1 queues the item in selectedItems and shows dialog 3 instead
                     // of playing it.
                     if(AppConfig.sourceType==1) {
                        owner.selectedItems.add(item);
                        owner.showDialog(3);
                     } else if(!owner.jsonProtocol2.isConnected()&&AppConfig.sourceType!=3&&
                        AppConfig.sourceType!=1) {
                        // startFileThread is used only when jsonProtocol2 is disconnected and the source
                        // type is neither 1 nor 3.
                        owner.startFileThread(item);
                     } else {
                        owner.app.setProperStop(false);
                        owner.app.setIntentIsCalled(true);
                        VLCApplication.getDcimSourceFile(item, false);
                        final String videoUrl = item.getFileUrl().replace(
                           "smb://" + AppConfig.getHost() + "/", "http://" + AppConfig.getHost() + ":" + AppConfig.getServerPort() + "/");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
                        owner.startActivity(intent);
                     }
                  }
               }
            }
         }
      }
   }
};
