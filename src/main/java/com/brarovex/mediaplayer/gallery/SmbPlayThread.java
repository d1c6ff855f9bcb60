/*
 * Plays a video from an SMB share through a local stream server, off the UI thread. It takes the
 * entry's URL, or the first selected entry's URL when no entry was given, attaches that SMB file
 * to the server with the app account's credentials, then opens a video/mp4 viewer intent on the
 * server's URL.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.stream.SmbStreamServer;

import java.io.File;
import java.net.MalformedURLException;

import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbFile;

class SmbPlayThread extends Thread {
   final GalleryActivity owner;
   private final SmbStreamServer source;
   private final FileEntry item;
   SmbPlayThread(final GalleryActivity activity, final FileEntry file, final SmbStreamServer server) {
      owner = activity;
      item = file;
      source = server;
   }

   @Override
   public void run() {
      String remotePath = null;
      try {
         if(item==null) {
            // Taking the first selected entry also clears the whole selection.
            if(owner.selectedItems.size()>0) {
               remotePath = ((FileEntry) owner.selectedItems.iterator().next()).getFileUrl();
               owner.selectedItems.clear();
            }
         } else {
            remotePath = item.getFileUrl();
         }
         System.out.println("======>>" + remotePath);
         // The domain is empty, so authentication uses only the account email and password.
         final String domain = "";
         final NtlmPasswordAuthentication auth = new NtlmPasswordAuthentication(domain, AppConfig.getAccountEmail(),
            AppConfig.getAccountPassword());
         final SmbFile file = new SmbFile(remotePath, auth);
         // The player is launched only after attach returns.
         source.attach(file, null);
         try {
            owner.app.setProperStop(false);
            owner.app.setIntentIsCalled(true);
            final String url = SmbStreamServer.baseUrl+Uri.fromFile( new File(Uri.parse(remotePath).getPath()) ).
               getEncodedPath();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setDataAndType(Uri.parse(url), "video/mp4");
            owner.startActivity(intent);
         } catch(ActivityNotFoundException e) {
            e.printStackTrace();
         }
      } catch(MalformedURLException e) {
         e.printStackTrace();
      }
   }
};
