/*
 * Builds one page of file entries from a full list and updates each entry's flags, sizes and
 * display info as it goes. When the device is not connected, or an entry has source type 2, the
 * entry is treated as a local file and its video metadata is read with MediaPlayer. Other entries
 * are checked against the local DCIM and cache copies by exact size. loadRemoteDataByPage does the
 * same work on a new thread and returns the result through a callback.
 */
package com.brarovex.mediaplayer.task;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.gallery.ListCallback;
import com.brarovex.mediaplayer.network.FileEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.VLCApplication;

public class RemoteDataUtil {
    public static List createUpdateData(CameraBaseActivity source, int currentPage, int pageSize, List addList) {

        List files = new ArrayList();
        Log.i("RemoteDataUtil", "createUpdateData: currentPage =  " + currentPage + "pageSize = " + pageSize + "addList.size()= " + addList.size());
        // Pages start at 1. Page 2 with page size 20 covers indices 20 to 39, and with only 25
        // entries it stops at 24. Page 0 or a page past the end gives an empty list.
        for (int i = (currentPage - 1) * pageSize; i < currentPage * pageSize && i < addList.size(); i++) {
            FileEntry ir = (FileEntry) addList.get(i);
            // entries of source type 2 are always handled as local files
            if (!VLCApplication.getInstance().getJsonProtocol().isConnected() || ir.getSourceType() == 2) {
                File srcFile = VLCApplication.getDcimSourceFile(ir, false);
                long videoDuration = 0;
                int videoHeight = 0;
                int videoWidth = 0;
                if (!ir.isPhoto()) {

                    // MediaPlayer.create returns null for a file it cannot open, and then duration
                    // and size stay 0, giving "00:00" and "0X0".
                    MediaPlayer mp = MediaPlayer.create(source, Uri.parse("file://" + srcFile.toString()));
                    if (mp != null) {

                        videoDuration = mp.getDuration();
                        videoHeight = mp.getVideoHeight();
                        videoWidth = mp.getVideoWidth();
                        mp.release();
                    }

                    // The duration in milliseconds is formatted as a date, so minutes wrap after
                    // an hour: 75,000 ms gives "01:15", and 3,725,000 ms gives "02:05".
                    ir.setExtraInfo(new SimpleDateFormat("mm:ss").format((int) videoDuration));
                    ir.setResolution(videoWidth + "X" + videoHeight);
                }

                // Local entries are always marked downloaded.
                ir.setDownloaded(true);

                // The size is updated only when the file exists and is not empty; otherwise the
                // stored size stays as it was.
                if (srcFile.exists() && srcFile.length() > 0) {
                    ir.setSizeBytes(srcFile.length());
                }


                files.add(ir);
                Log.i("RemoteDataUtil", "createUpdateData add local" + ir.getDisplayName() + "IsDownloaded: " + ir.isDownloaded());

                continue;
            }

            // media type: 1 = image, 2 = video, 3 = folder
            if (ir.getMediaType() == 3) {
                files.add(ir);
                Log.i("RemoteDataUtil", "createUpdateData add folder" + ir.getDisplayName());
            } else {
                if (ir.getExtraInfo() != null) {
                    // extraInfo must hold a whole number of seconds here, or parseInt throws. For
                    // example "90" becomes 90,000 ms and is shown as "01:30".
                    long intvideoTotalSec = Integer.parseInt(ir.getExtraInfo()) * 1000;
                    ir.setExtraInfo(new SimpleDateFormat("mm:ss").format(intvideoTotalSec));
                }
                File srcFile = VLCApplication.getDcimSourceFile(ir, false);
                File cacheFile = VLCApplication.getCacheSourceFile(ir, false);
                long createdDate = source.Date2TimeStamp(ir.getDateTime());


                    if (ir.getMediaType() == 2) {
                        // Only an exact size match counts, so a partial download is not marked downloaded.
                        ir.setDownloaded(srcFile.exists() && srcFile.length() == ir.getSizeBytes());

                        // For an entry with a copy, the three-argument lookup finds that copy
                        // file, and the entry is marked for save when the copy exists and is not
                        // empty.
                        if (ir.hasCopy()) {
                            File srcFile2 = VLCApplication.getDcimSourceFile(ir, false, true);
                            ir.setMarkedForSave(srcFile2.exists() && srcFile2.length() > 0);

                        }
                    } else if (ir.getMediaType() == 1) {
                        if (srcFile.exists() && srcFile.length() == ir.getSizeBytes()) {
                            ir.setDownloaded(true);
                        } else if (cacheFile.exists() && cacheFile.length() == ir.getSizeBytes()) {
                            // An image found only in the cache gets the cacheComplete flag; its
                            // downloaded flag is left as it was.
                            ir.setCacheComplete(true);
                        } else {
                            ir.setDownloaded(false);
                        }

                    }

                    files.add(ir);
                    Log.i("RemoteDataUtil", "srcFile.length() = " + srcFile.length() + "ir.getSize() = " + ir.getSizeBytes());
                    Log.i("RemoteDataUtil", "srcFile.lastModified() = " + srcFile.lastModified() + "createdDate = " + createdDate);
                    Log.i("RemoteDataUtil", "createUpdateData add " + ir.getDisplayName() + "IsDownloaded: " + ir.isDownloaded() );

            }
        }
        return files;
    }

    /**
     * Each call starts a new thread and returns at once; the page arrives later through the
     * callback.
     */
    public static void loadRemoteDataByPage(CameraBaseActivity source, int currentPage, int pageSize, List addList, ListCallback callback) {

        new PageLoadThread(source, currentPage, pageSize, addList, callback).start();
    }
}
