/*
 * Handles deletion messages for the gallery. Message 0 only reloads pages, leaves selection mode
 * and closes the progress dialog. Message 1 first removes each selected entry from the protocol
 * lists and deletes its cached files, then sends command 24 naming the remote files or rescans
 * local ones, and finally empties the selection and both adapters before reloading.
 */
package com.brarovex.mediaplayer.gallery;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.network.FileEntry;

import java.io.File;
import java.util.Iterator;

import org.videolan.vlc.VLCApplication;

class DeleteHandler extends Handler {
   final GalleryActivity owner;
   DeleteHandler(final GalleryActivity activity) {
      owner = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
         case 0:
            owner.loadPages(true);
            if(owner.selectionMode) {
               owner.selectionMode=false;
               owner.refreshView();
            }
            owner.dismissProgressDialog();
            break;

         case 1:
            Iterator<FileEntry> iterator  = owner.selectedItems.iterator();
            FileEntry item = null;
            String names = "";
            // Sized to the whole selection, but only source type 2 entries fill it, and count
            // tracks how many slots are used.
            final String[] paths = new String[owner.selectedItems.size()];
            int count = 0;
            if(iterator!=null) {
               while(iterator.hasNext()) {
                  item = iterator.next();
                  if(item!=null) {
                     // Entries of any other source type are joined into a comma list such as
                     // A.MP4,B.MP4 for the remote delete; type 2 entries give a local DCIM path to
                     // rescan instead.
                     if( item.getSourceType()!=2 ) {
                        names += item.getFileName();
                        if(iterator.hasNext()) {
                           names += ",";
                        }
                     } else {
                        paths[count] = VLCApplication.getDcimSourceFile(item, false).getAbsolutePath();
                        count++;
                     }
                     if(item.isPhoto()) {
                        owner.jsonProtocol2.removePhotoEntry(item);
                     } else {
                        owner.jsonProtocol2.removeVideoEntry(item);
                     }
                     // Both cached file variants and the cached data file are removed for every
                     // entry, whatever its source type.
                     File tmpFile = VLCApplication.getCacheSourceFile(item, true);
                     if( tmpFile!=null&& tmpFile.exists() )
                        tmpFile.delete();
                     tmpFile = VLCApplication.getCacheSourceFile(item, false);
                     if( tmpFile!=null&&tmpFile.exists() )
                        tmpFile.delete();
                     tmpFile = VLCApplication.getCacheSourceData(item, false);
                     if( tmpFile!=null && tmpFile.exists() )
                        tmpFile.delete();
                  }
               }
               String remotepath = null;
               // The last entry from the loop alone decides the remote folder and whether a media
               // rescan runs.
               if(item!=null) {
                  if(item.getSourceType()!=2) {
                     remotepath = item.getFileUrl();
                     if (remotepath != null) {
                        remotepath = remotepath.replace("smb://" + AppConfig.getHost(), "");
                        if (item.isPhoto()) {
                           remotepath = remotepath.replace("jpg", "JPG");
                        } else {
                           remotepath = remotepath.replace("mp4", "MP4");
                        }
                        remotepath = remotepath.replace(item.getFileName().toUpperCase(), "");
                        remotepath = remotepath.substring(0, remotepath.length() - 1);
                     }
                  } else {
                     MediaScannerConnection.scanFile(owner, paths, null, null);
                  }
                  if(remotepath!=null&&names!=null) {
                     // Single-quoted JSON text, for example {'path': '/DCIM/100','filename':
                     // 'A001.MP4'}.
                     String jsonstr = "{'path': '" + remotepath + "','filename': '" + names + "'}";
                     owner.jsonProtocol2.sendCommandWithText(24, jsonstr, -1);
                  }
               }
               owner.selectedItems.clear();
               ((PageLoader)owner.photoAdapter).clearEntries();
               ((VideoImageAdapter) owner.videoAdapter).clear();

               owner.loadPages(true);
               if(owner.selectionMode) {
                  owner.selectionMode=false;
                  owner.refreshView();
               }
               owner.refreshButtons();
               owner.dismissProgressDialog();
            }
            break;
      }
      // Every message, including unhandled codes, is also passed on to the base Handler.
      super.handleMessage(msg);
   }
};
