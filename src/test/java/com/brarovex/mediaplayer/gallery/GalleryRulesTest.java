/*
 * Drives GalleryActivity against files placed on the shared card through the openGallery, tap, row
 * and settle helpers, then checks the list's contents, the files copied into the phone's DCIM
 * folder and the intents started. Each test creates its own card files with chosen sizes and
 * dates. Two tests park a background task on a CountDownLatch, so that a cancel or a camera notice
 * arrives while work is still pending. They count the latch down only after the state under test
 * has been checked.
 */
package com.brarovex.mediaplayer.gallery;

import static com.brarovex.mediaplayer.gallery.GalleryJobsTest.MINUTE;
import static com.brarovex.mediaplayer.gallery.GalleryJobsTest.T;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.PtpTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.videolan.vlc.VLCApplication;

/**
 * The rules the gallery's jobs rest on: date order, paging, a video's small copy, resumed and cancelled downloads,
 * missing thumbnails, playing without the camera link.
 */
public class GalleryRulesTest extends GalleryTestSupport {

    /** Minutes of 40 videos in the card's name order; many share a minute, as a burst does. */
    static final String MINUTES = "0112222002222122102210222101022222220210";

    /**
     * Names sort in index order because the suffix is zero-padded: video(7) ends in _120007.mp4
     * and video(12) in _120012.mp4. So the card's name order is the index order for up to 100
     * videos.
     */
    static String video(int i) {
        return String.format("20160101_1200%02d.mp4", i);
    }

    /**
     * Reads display names from the adapter's FileEntry items rather than from row views, so it
     * sees every entry even when the list is taller than the screen; names() in the base class
     * reads the rows instead.
     */
    static List<String> listed(AbsListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((FileEntry) list.getAdapter().getItem(i)).getDisplayName());
        return names;
    }

    static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void videosOfTheSameTimeSortNewestOrOldestFirst() throws Exception {
        List<String> newestFirst = new ArrayList<String>(), oldestFirst = new ArrayList<String>();
        // Each video's date is T plus its MINUTES digit in minutes, so several videos share one
        // timestamp.
        for (int i = 0; i < MINUTES.length(); i++)
            cardFile("sdcard0/DCIM/100MEDIA/" + video(i), 10, T + (MINUTES.charAt(i) - '0') * MINUTE);
        // Both expected orders are built minute by minute, always in ascending index within a
        // minute. With MINUTES starting 0112222002, oldestFirst opens with video(0), video(7),
        // video(8) and newestFirst opens with video(3), video(4), video(5), video(6), video(9).
        // Equal dates therefore keep the card's name order whichever way the dates sort.
        for (int m = 0; m < 3; m++) {
            for (int i = 0; i < MINUTES.length(); i++) {
                if (MINUTES.charAt(i) - '0' == 2 - m)
                    newestFirst.add(video(i));
                if (MINUTES.charAt(i) - '0' == m)
                    oldestFirst.add(video(i));
            }
        }
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        assertEquals(newestFirst, listed(gallery.videoListView));

        // The sort setting is changed first and camera event 13 is sent after it; once settled,
        // the list is expected in oldest-first order.
        json().setFileSort(0);
        camera.sendEvent(13, 0, null);
        settle();
        assertEquals(oldestFirst, listed(gallery.videoListView));
    }

    @Test
    public void pagesFillTheListOnceEach() throws Exception {
        List<String> newestFirst = new ArrayList<String>();
        // Dates rise a minute per index and each name goes to the front, so newestFirst runs from
        // video(24) down to video(0).
        for (int i = 0; i < 25; i++) {
            cardFile("sdcard0/DCIM/100MEDIA/" + video(i), 10, T + i * MINUTE);
            newestFirst.add(0, video(i));
        }
        GalleryActivity gallery = openGallery();
        // Set before the first tap, so the value is in place for the list's first load.
        gallery.videoPageEnd = 10;
        tap(gallery.videoListView, 0);
        // Scrolls to the last row five times; row() lays it out and settle runs whatever loading
        // follows. The exact match below catches both a page never loaded and a page appended
        // twice by a scroll past the end.
        for (int i = 0; i < 5; i++) {
            gallery.videoListView.setSelection(gallery.videoAdapter.getCount() - 1);
            row(gallery.videoListView, gallery.videoAdapter.getCount() - 1);
            settle();
        }
        assertEquals(newestFirst, listed(gallery.videoListView));
    }

    @Test
    public void aThmVideoBesideAVideoIsItsSmallCopy() throws Exception {
        // The two files differ in size, so the byte comparison shows which of them reached the
        // phone.
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 5000, T);
        File copy = cardFile("sdcard0/DCIM/100MEDIA/20160101_120000_thm.mp4", 500, T);
        File phone = VLCApplication.getInstance().getDcimDir();
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);

        // The small download's dialog has its first item chosen. Afterwards the phone holds the
        // _thm file byte for byte and no copy of the full video.
        row(gallery.videoListView, 0).findViewById(ViewIds.item_download_small).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertTrue(Arrays.equals(bytes(copy), bytes(new File(phone, copy.getName()))));
        assertFalse(new File(phone, "20160101_120000.mp4").exists());
        // The result dialog's OK is clicked before the row is read again, and the downloaded-small
        // button then opens the phone copy by file URI.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        row(gallery.videoListView, 0).findViewById(ViewIds.item_downloaded_small).performClick();
        assertEquals(Uri.fromFile(new File(phone, copy.getName())), nextStartedIntent().getData());
    }

    @Test
    public void aPartDownloadedEarlierIsResumed() throws Exception {
        File video = cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 3 * 1024 * 1024, T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        // Leaves the video's first MiB, filled with 0x55, in the app cache under the video's own
        // name, as an earlier interrupted download would.
        byte[] part = new byte[1024 * 1024];
        Arrays.fill(part, (byte) 0x55);
        FileOutputStream out = new FileOutputStream(new File(VLCApplication.getInstance().getCacheDir(), video.getName()));
        out.write(part);
        out.close();

        row(gallery.videoListView, 0).findViewById(ViewIds.item_download_big).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        // The card file holds bytes 0, 1, 2 and so on, repeating every 256, so a download
        // restarted at offset 0 would overwrite the 0x55 block. The expected bytes are the card
        // file with its first 1048576 bytes replaced by 0x55, which a resume from offset 1048576
        // produces.
        byte[] expected = bytes(video);
        System.arraycopy(part, 0, expected, 0, part.length);
        assertTrue(Arrays.equals(expected, bytes(new File(VLCApplication.getInstance().getDcimDir(), video.getName()))));
    }

    @Test
    public void cancelStopsTheDownloadsAndTheNextOneRuns() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 3000, T);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 3000, T + MINUTE);
        File phone = VLCApplication.getInstance().getDcimDir();
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        // Selects both videos and asks to download them; the confirm is clicked only after the
        // blocking task below has been submitted.
        gallery.findViewById(ViewIds.gal_all).performClick();
        gallery.findViewById(ViewIds.gal_download).performClick();
        final CountDownLatch busy = new CountDownLatch(1);
        // A task whose retrieve waits on busy is submitted before the downloads are confirmed, so
        // the cancel on the progress dialog is clicked while that task is still unfinished.
        VLCApplication.getInstance().submitTask(new PtpTask(gallery, null, 3, true, false, 0) {
            @Override
            public void retrieve() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        GalleryJobsTest.progressBar().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the cancel is handled before busy is counted down and the queued
        // work may proceed; afterwards no file may have reached the phone.
        shadowOf(Looper.getMainLooper()).idle();
        busy.countDown();
        settle();
        assertEquals(0, phone.list().length);

        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        // With newest first, position 1 is the earlier video, _120000.mp4. A download of it alone
        // must still run after the cancel and leave just that file.
        longPress(gallery.videoListView, 1);
        gallery.findViewById(ViewIds.gal_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertEquals(Arrays.asList("20160101_120000.mp4"), Arrays.asList(phone.list()));
    }

    @Test
    public void withoutAThumbnailOnTheCardTheRowShowsThePlaceholder() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        // Lays the row out once before settle, so whatever the row starts loading can finish
        // before the row is read again.
        row(gallery.videoListView, 0);
        settle();
        // Widths are compared because the shown image and a freshly decoded video_file are
        // different objects; the card's .Thumbnail folder is empty.
        int placeholder = BitmapFactory.decodeResource(gallery.getResources(), DrawableRes.video_file).getWidth();
        assertEquals(placeholder, GalleryJobsTest.shown(row(gallery.videoListView, 0), ViewIds.item_image).getWidth());
    }

    @Test
    public void withoutTheCameraLinkAVideoPlaysThroughTheAppsOwnProxy() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 5000, T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        // the camera's link drops (as when the live view's stream ends); its card stays reachable
        json().setConnected(false);

        tap(gallery.videoListView, 0);
        Intent play = null;
        // The started intent is polled for in real time, up to 100 × 20 ms = 2 s, rather than
        // after a single settle.
        for (int i = 0; i < 100 && play == null; i++) {
            Thread.sleep(20);
            play = nextStartedIntent();
        }
        // The URL points at the loopback address with the card path appended, so playback goes
        // through an HTTP server inside the app rather than over the camera link.
        assertTrue(play.getDataString().startsWith("http://127.0.0.1:"));
        assertTrue(play.getDataString().endsWith("/sdcard0/DCIM/100MEDIA/20160101_120000.mp4"));
        assertEquals(10, GalleryJobsTest.read(play.getDataString(), 100).length);
    }

    @Test
    public void aCameraNoticeWhileADeleteWaitsLeavesItADelete() throws Exception {
        File first = cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 100, T + MINUTE);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        longPress(gallery.videoListView, 1);
        gallery.findViewById(ViewIds.gal_mutisel).performClick();
        final CountDownLatch scanning = new CountDownLatch(1);
        // AsyncTask.execute uses the default serial executor, so this task holds back every
        // AsyncTask started after it until scanning is counted down.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    scanning.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        }.execute();

        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        // Camera event 29 arrives while the confirmed delete is still waiting behind the blocked
        // task; the loop idles the looper until listsLoaded drops, for up to 2 s.
        camera.sendEvent(29, 0, null);
        for (int i = 0; i < 100 && gallery.listsLoaded; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(gallery.listsLoaded);
        // Once released, the pending delete must still remove the older file, and the reloaded
        // list shows only _120100.mp4.
        scanning.countDown();
        settle();
        assertFalse(first.exists());
        assertEquals(Arrays.asList("20160101_120100.mp4"), names(gallery.videoListView));
    }

    @Test
    public void withoutTheCameraTheGalleryOpensOnThePhonesFiles() throws Exception {
        File phone = VLCApplication.getInstance().getDcimDir();
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        Files.write(new File(phone, "20160101_120100.mp4").toPath(), new byte[100]);
        // With the camera stopped, the gallery opens on the phone's DCIM folder: the phone file is
        // listed and the card file is not.
        camera.stop();

        GalleryActivity gallery = openGallery();
        assertEquals(Arrays.asList("20160101_120100.mp4"), names(gallery.videoListView));
        assertEquals("VIDEOS ON THE PHONE", GalleryJobsTest.title(gallery));
    }
}
