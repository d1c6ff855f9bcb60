/*
 * Drives the gallery as a user does, starting from the live view's gallery button (openGallery),
 * against files written under CARD and against camera. Tests build folders, videos and photos with
 * cardFile and cardPhoto, then check list and grid contents, titles, thumbnails, selection,
 * download, share, delete, playback and the photo viewer. The checks use dialog text, shown
 * dialogs, started intents, files on the phone's DCIM folder and the requests camera recorded. The
 * static helpers read dialogs and rows, fetch a byte range over HTTP, and build multi-touch events
 * and read image scale for the zoom test.
 */
package com.brarovex.mediaplayer.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.videolan.vlc.VLCApplication;

/**
 * The gallery's jobs, from the live view's gallery button on, against the camera's card (samba) and the camera
 * stand-in.
 */
public class GalleryJobsTest extends GalleryTestSupport {

    /**
     * MINUTE and DAY are spans in milliseconds, the unit Date and File.setLastModified use.
     * Offsets from T give each file or folder a distinct time, which sets its place in the
     * newest-first lists.
     */
    static final long T = 1451649600000L, MINUTE = 60000L, DAY = 86400000L;

    static String date(long time) {
        // Formats in the default time zone, the same text the list rows are expected to show for a
        // file's modification time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    static String title(Activity activity) {
        // The action bar title view has a platform id, so it is looked up by name in the "android"
        // package rather than through ViewIds.
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier("action_bar_title", "id", "android")))
                .getText().toString();
    }

    static String dialogText() {
        // Reads the latest dialog whether or not it is still showing.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_msg)).getText().toString();
    }

    static ProgressDialog progressBar() {
        // Searches every shown dialog, because once a job ends the latest dialog is its result
        // message, not the progress bar.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog)
                return (ProgressDialog) dialog;
        }
        return null;
    }

    /** The bytes a player gets from url when it asks for 10 bytes from offset. */
    static byte[] read(String url, int offset) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Asks for exactly 10 bytes, offset through offset + 9, e.g. "bytes=100-109" for offset
        // 100.
        connection.setRequestProperty("Range", "bytes=" + offset + "-" + (offset + 9));
        // 206 Partial Content proves the server honoured the range instead of sending the whole
        // file.
        assertEquals(206, connection.getResponseCode());
        byte[] data = new byte[10];
        DataInputStream in = new DataInputStream(connection.getInputStream());
        in.readFully(data);
        in.close();
        // Expects the byte at position n of the file to equal (byte) n, so the first byte shows
        // the data came from the requested offset.
        assertEquals((byte) offset, data[0]);
        return data;
    }

    static Bitmap shown(View row, int imageId) {
        // Valid only once the row's image holds a BitmapDrawable; a placeholder drawable from a
        // resource would fail the cast.
        return ((BitmapDrawable) ((ImageView) row.findViewById(imageId)).getDrawable()).getBitmap();
    }

    @Test
    public void browseShowsTheFoldersOfBothCards() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        cardFile("sdcard1/DCIM/101MEDIA/20160102_120000.mp4", 100, T);
        cardFile("sdcard0/DCIM/VideoLoop/20160103_120000.mp4", 100, T);
        // Folder times decide the order: VideoLoop (T + 2 days), then 101MEDIA (T + 1 day), then
        // 100MEDIA (T), across both cards.
        new File(CARD, "sdcard0/DCIM/100MEDIA").setLastModified(T);
        new File(CARD, "sdcard1/DCIM/101MEDIA").setLastModified(T + DAY);
        new File(CARD, "sdcard0/DCIM/VideoLoop").setLastModified(T + 2 * DAY);

        GalleryActivity gallery = openGallery();
        assertEquals(Arrays.asList("VideoLoop", "101MEDIA", "100MEDIA"), names(gallery.videoListView));
        // Row 1 is 101MEDIA, on sdcard1, and must carry the folder_sd icon.
        assertEquals(DrawableRes.folder_sd, shadowOf(((ImageView) row(gallery.videoListView, 1)
                .findViewById(ViewIds.item_image)).getDrawable()).getCreatedFromResId());

        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The photo grid lists only 101MEDIA and 100MEDIA, not VideoLoop.
        assertEquals(Arrays.asList("101MEDIA", "100MEDIA"), names(grid));
    }

    @Test
    public void aFolderListsItsVideosWithDateAndSizeAndItsPhotos() throws Exception {
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120000.jpg", 64, 48, T);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 5000, T + MINUTE);
        // 3 * 1024 * 1024 / 2 = 1572864 bytes, shown as 1572864 / 1048576 = "1.50 MB".
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120200.mp4", 3 * 1024 * 1024 / 2, T + 2 * MINUTE);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        assertEquals(Arrays.asList("20160101_120200.mp4", "20160101_120100.mp4"), names(gallery.videoListView));
        assertEquals(date(T + 2 * MINUTE), text(gallery.videoListView, 0, ViewIds.item_date));
        assertEquals("1.50 MB", text(gallery.videoListView, 0, ViewIds.item_resolution));
        // 5000 bytes / 1024 = 4.8828, rounded to "4.88 KB".
        assertEquals("4.88 KB", text(gallery.videoListView, 1, ViewIds.item_resolution));

        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
        // The .jpg appears only in the photo grid, never among the folder's videos.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("20160101_120000.jpg", ((FileEntry) grid.getAdapter().getItem(0)).getDisplayName());
    }

    @Test
    public void thumbnailsComeFromTheCardsThumbnailFolder() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 5000, T);
        cardPhoto("sdcard0/DCIM/.Thumbnail/20160101_120100.jpg", 32, 24, T);
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120000.jpg", 640, 480, T);
        cardPhoto("sdcard0/DCIM/.Thumbnail/20160101_120000.jpg", 40, 30, T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);

        // Asking for the row creates its view, which starts the thumbnail load that settle() lets
        // finish.
        row(gallery.videoListView, 0);
        settle();
        assertEquals(32, shown(row(gallery.videoListView, 0), ViewIds.item_image).getWidth());
        // The video's thumbnail is also kept in the app cache under "thumb_" plus the video's
        // name.
        assertTrue(new File(VLCApplication.getInstance().getCacheDir(), "thumb_20160101_120100.mp4").exists());
        // With the card's thumbnail gone, the same 32-pixel image after reopening the folder can
        // only come from the cache file.
        new File(CARD, "sdcard0/DCIM/.Thumbnail/20160101_120100.jpg").delete();
        gallery.onBack();
        settle();
        tap(gallery.videoListView, 0);
        row(gallery.videoListView, 0);
        settle();
        assertEquals(32, shown(row(gallery.videoListView, 0), ViewIds.item_image).getWidth());

        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
        row(grid, 0);
        settle();
        // The grid shows the 40-pixel thumbnail from .Thumbnail, not the 640-pixel photo itself.
        assertEquals(40, shown(row(grid, 0), ViewIds.gallery_image).getWidth());
    }

    @Test
    public void thePhoneButtonListsThePhonesDownloadedFiles() throws Exception {
        // Files written straight into the phone's DCIM folder, without any download, are what the
        // phone button lists.
        File phone = VLCApplication.getInstance().getDcimDir();
        new File(CARD, "sdcard0/DCIM/100MEDIA").mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(phone, "20160101_120000.jpg"));
        FileOutputStream out = new FileOutputStream(new File(phone, "20160101_120100.mp4"));
        out.write(new byte[3000]);
        out.close();
        GalleryActivity gallery = openGallery();

        gallery.findViewById(ViewIds.fs_phone).performClick();
        settle();
        assertEquals(Arrays.asList("20160101_120100.mp4"), names(gallery.videoListView));
        // 3000 bytes / 1024 = 2.9297, shown as "2.93 KB".
        assertEquals("2.93 KB", text(gallery.videoListView, 0, ViewIds.item_resolution));
        assertEquals("VIDEOS ON THE PHONE", title(gallery));
        gallery.findViewById(ViewIds.btn_camera).performClick();
        // Switching to photos changes the title and shows the phone's .jpg in photoAdapter.
        assertEquals("PHOTOS ON THE PHONE", title(gallery));
        assertEquals("20160101_120000.jpg", ((FileEntry) gallery.photoAdapter.getItem(0)).getDisplayName());
    }

    @Test
    public void aLongPressStartsSelectingATapTogglesAllSelectsTheListTheTitleCounts() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 100, T + MINUTE);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120200.mp4", 100, T + 2 * MINUTE);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);

        // A long press both enters selection mode and selects the pressed row.
        longPress(gallery.videoListView, 0);
        assertEquals("1 OF 3 VIDEOS SELECTED", title(gallery));
        assertEquals(View.VISIBLE, row(gallery.videoListView, 0).findViewById(ViewIds.item_selected).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(ViewIds.gal_download).getVisibility());
        // In selection mode a tap toggles a row instead of opening it.
        tap(gallery.videoListView, 2);
        assertEquals("2 OF 3 VIDEOS SELECTED", title(gallery));
        tap(gallery.videoListView, 0);
        assertEquals("1 OF 3 VIDEOS SELECTED", title(gallery));
        assertEquals(View.GONE, row(gallery.videoListView, 0).findViewById(ViewIds.item_selected).getVisibility());
        tap(gallery.videoListView, 2);
        // Clearing the last selection leaves selection mode, and the title goes back to the
        // folder's upper-cased card path.
        assertEquals("CAMERA VIDEOS (SMB://127.0.0.1/SDCARD0/DCIM/100MEDIA)", title(gallery));

        longPress(gallery.videoListView, 1);
        // Selects every row, including those not tapped, so the count becomes 3 of 3.
        gallery.findViewById(ViewIds.gal_all).performClick();
        assertEquals("3 OF 3 VIDEOS SELECTED", title(gallery));
    }

    @Test
    public void downloadFetchesEverySelectedFileInTurnIntoThePhone() throws Exception {
        File big = cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 5 * 1024 * 1024, T);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 100, T + MINUTE);
        File small = cardFile("sdcard0/DCIM/100MEDIA/20160101_120200.mp4", 3000, T + 2 * MINUTE);
        File phone = VLCApplication.getInstance().getDcimDir();
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        longPress(gallery.videoListView, 0);
        // Rows are newest first, so rows 0 and 2 are 20160101_120200.mp4 (3000 bytes) and
        // 20160101_120000.mp4 (5 MB).
        tap(gallery.videoListView, 2);

        gallery.findViewById(ViewIds.gal_download).performClick();
        assertEquals("Download 2 files to the phone?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        // Progress reaches 100 once both files are fetched in turn.
        assertEquals(100, progressBar().getProgress());
        assertEquals("2 files were saved to " + phone + ".", dialogText());
        assertTrue(Arrays.equals(Files.readAllBytes(big.toPath()), Files.readAllBytes(new File(phone, big.getName()).toPath())));
        assertTrue(Arrays.equals(Files.readAllBytes(small.toPath()), Files.readAllBytes(new File(phone, small.getName()).toPath())));
        // Only the two selected files land on the phone; 20160101_120100.mp4 is left behind.
        assertEquals(2, phone.list().length);

        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        // Row 0 now shows the downloaded mark, and row 1, never downloaded, still shows the
        // download button.
        assertEquals(View.VISIBLE, row(gallery.videoListView, 0).findViewById(ViewIds.item_downloaded_big).getVisibility());
        assertEquals(View.VISIBLE, row(gallery.videoListView, 1).findViewById(ViewIds.item_download_big).getVisibility());
    }

    @Test
    public void aFileGoneFromTheCardIsNotSavedToThePhone() throws Exception {
        File gone = cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 3000, T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        longPress(gallery.videoListView, 0);
        // Deleted after selection, so the download finds the file missing on the card.
        assertTrue(gone.delete());

        gallery.findViewById(ViewIds.gal_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertFalse(new File(VLCApplication.getInstance().getDcimDir(), gone.getName()).exists());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        // Nothing was saved, so the row keeps its download button.
        assertEquals(View.VISIBLE, row(gallery.videoListView, 0).findViewById(ViewIds.item_download_big).getVisibility());
    }

    @Test
    public void shareDownloadsTheSelectedPhotosThenHandsThemToTheShareSheet() throws Exception {
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120000.jpg", 64, 48, T);
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120100.jpg", 64, 48, T + MINUTE);
        File phone = VLCApplication.getInstance().getDcimDir();
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
        longPress(grid, 0);
        // Long press on photo 0 and tap on photo 1 select both photos for the share.
        tap(grid, 1);

        gallery.findViewById(ViewIds.gal_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        Intent chooser = nextStartedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and carried as its EXTRA_INTENT.
        Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/jpeg", share.getType());
        List<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        for (int i = 0; i < files.size(); i++)
            assertEquals(64, BitmapFactory.decodeFile(files.get(i).getPath()).getWidth());
        // The shared URIs point at the copies downloaded into the phone's DCIM folder, each still
        // 64 pixels wide.
        assertEquals(phone, new File(files.get(0).getPath()).getParentFile());
    }

    @Test
    public void deleteRemovesTheFilesAndThumbnailsFromTheCardAndTellsTheCamera() throws Exception {
        File first = cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        File kept = cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 100, T + MINUTE);
        File thumb = cardPhoto("sdcard0/DCIM/.Thumbnail/20160101_120000.jpg", 32, 24, T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        // Row 1 is the older file, 20160101_120000.mp4; row 0, 20160101_120100.mp4, must survive.
        longPress(gallery.videoListView, 1);

        gallery.findViewById(ViewIds.gal_mutisel).performClick();
        assertEquals("Delete 1 file from the camera?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertFalse(first.exists());
        assertFalse(thumb.exists());
        assertTrue(kept.exists());
        // The camera receives the card path and the file name in this single-quoted text under
        // code 24.
        assertEquals("{'path': '/sdcard0/DCIM/100MEDIA','filename': '20160101_120000.mp4'}", camera.lastRequest(24).getString("text"));
        // The list drops the deleted file without reopening the folder.
        assertEquals(Arrays.asList("20160101_120100.mp4"), names(gallery.videoListView));
    }

    @Test
    public void aVideoPlaysFromThePhoneWhenDownloadedElseFromTheCamerasHttpServer() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 5000, T);
        File downloaded = cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 3000, T + MINUTE);
        File phone = new File(VLCApplication.getInstance().getDcimDir(), downloaded.getName());
        Files.copy(downloaded.toPath(), phone.toPath());
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);

        // Row 0 is 20160101_120100.mp4, already on the phone, so the player gets its file URI.
        tap(gallery.videoListView, 0);
        assertEquals(Uri.fromFile(phone), nextStartedIntent().getData());
        // Row 1 exists only on the card, so it plays from camera's HTTP server under the same card
        // path.
        tap(gallery.videoListView, 1);
        Intent play = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("http://127.0.0.1:" + camera.getHttpPort() + "/sdcard0/DCIM/100MEDIA/20160101_120000.mp4",
                play.getDataString());
        // The player's URL must serve ranges, e.g. 10 bytes from offset 100.
        assertEquals(10, read(play.getDataString(), 100).length);
    }

    /** The photo grid of a folder with three photos, 640, 320 and 160 pixels wide, the newest first. */
    private GridView threePhotos() throws Exception {
        // The three photos differ in width, so page() can tell them apart; newest first they sit
        // at grid positions 0 (160), 1 (320) and 2 (640).
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120000.jpg", 640, 480, T);
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120100.jpg", 320, 240, T + MINUTE);
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120200.jpg", 160, 120, T + 2 * MINUTE);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        gallery.findViewById(ViewIds.btn_camera).performClick();
        return (GridView) gallery.findViewById(ViewIds.gallery);
    }

    /** The viewer's page showing a photo this wide, or null. */
    private static ImageView page(ImageViewerActivity viewer, int width) {
        for (int i = 0; i < viewer.pager.getChildCount(); i++) {
            ImageView image = (ImageView) viewer.pager.getChildAt(i).findViewById(ViewIds.full_image);
            // Pages whose image is not yet a bitmap are skipped.
            if (image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width)
                return image;
        }
        return null;
    }

    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow their index, and every pointer sits at y = 100, so only x spreads
            // the fingers.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // One pointer per x value, with no meta or button state and precision 1.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // MSCALE_X is the horizontal scale the viewer applied to the image.
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void theViewerPagesThroughTheFoldersPhotosAndZooms() throws Exception {
        // Grid position 1 is the 320-pixel photo, so the viewer opens at page 1.
        tap(threePhotos(), 1);
        ImageViewerActivity viewer = (ImageViewerActivity) startNext();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("20160101_120100.JPG (" + date(T + MINUTE) + ")", title(viewer).trim());
        assertTrue(page(viewer, 320) != null);

        // Next moves to page 2, the 640-pixel photo; two presses of prev then go back to page 0,
        // the 160-pixel photo.
        viewer.findViewById(ViewIds.image_next).performClick();
        settle();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertTrue(page(viewer, 640) != null);
        viewer.findViewById(ViewIds.image_prev).performClick();
        viewer.findViewById(ViewIds.image_prev).performClick();
        settle();
        assertEquals(0, viewer.pager.getCurrentItem());
        // The title shows the photo's name with an upper-case extension and its date.
        assertEquals("20160101_120200.JPG (" + date(T + 2 * MINUTE) + ")", title(viewer).trim());

        ImageView image = page(viewer, 160);
        float before = scale(image);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // A second finger goes down at pointer index 1, which is shifted into the action, so the
        // fingers start 100 pixels apart (x = 100 and 200).
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 300));
        // Moving the second finger to x = 300 makes the spread 200, twice the starting 100, so the
        // scale must double.
        assertEquals(2 * before, scale(image), 0.01);
    }

    @Test
    public void theViewerDownloadsSharesAndDeletesThePhotoShown() throws Exception {
        GridView grid = threePhotos();
        tap(grid, 1);
        ImageViewerActivity viewer = (ImageViewerActivity) startNext();
        File phone = VLCApplication.getInstance().getDcimDir();

        // The viewer saves the photo on screen, 20160101_120100.jpg, 320 pixels wide.
        viewer.findViewById(ViewIds.gal_download).performClick();
        settle();
        assertEquals("The file was saved to " + phone + ".", dialogText());
        assertEquals(320, BitmapFactory.decodeFile(new File(phone, "20160101_120100.jpg").getPath()).getWidth());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();

        // Moves on to page 2, 20160101_120000.jpg, so the share and delete below act on that
        // photo.
        viewer.findViewById(ViewIds.image_next).performClick();
        viewer.findViewById(ViewIds.gal_share).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        Intent share = (Intent) nextStartedIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A single photo is shared with ACTION_SEND and its phone copy as EXTRA_STREAM.
        assertEquals(Uri.fromFile(new File(phone, "20160101_120000.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(ViewIds.gal_mutisel).performClick();
        assertEquals("Delete this photo from the camera?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        // Runs main-looper tasks posted with delays up to 16 ms before settle() lets the delete go
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        settle();
        assertFalse(new File(CARD, "sdcard0/DCIM/100MEDIA/20160101_120000.jpg").exists());
        // The file name reaches the camera with the extension in upper case.
        assertEquals("{'path': '/sdcard0/DCIM/100MEDIA','filename': '20160101_120000.JPG'}", camera.lastRequest(24).getString("text"));
        // Both the viewer's pages and the gallery grid drop the deleted photo.
        assertEquals(2, viewer.adapter.getCount());
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void cameraNoticesRefreshTheListsOrCloseTheGallery() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        cardFile("sdcard1/DCIM/101MEDIA/20160101_120000.mp4", 100, T);
        new File(CARD, "sdcard1/DCIM/101MEDIA").setLastModified(T);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);

        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 100, T + MINUTE);
        // A file added to the card appears only after this event, which reloads the open folder.
        camera.sendEvent(13, 0, null);
        settle();
        assertEquals(Arrays.asList("20160101_120100.mp4", "20160101_120000.mp4"), names(gallery.videoListView));
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120200.mp4", 100, T + 2 * MINUTE);
        // After these two events the folder holds all three videos.
        camera.sendEvent(28, 0, null);
        camera.sendEvent(29, 0, null);
        settle();
        assertEquals(3, gallery.videoListView.getAdapter().getCount());

        // With value 1 the list goes back to folders and shows only 100MEDIA; value 2 brings
        // 101MEDIA back as well.
        camera.sendEvent(16, 1, null);
        settle();
        assertEquals(Arrays.asList("100MEDIA"), names(gallery.videoListView));
        camera.sendEvent(16, 2, null);
        settle();
        assertEquals(Arrays.asList("100MEDIA", "101MEDIA"), names(gallery.videoListView));

        // This event closes the gallery.
        camera.sendEvent(12, 0, null);
        settle();
        assertTrue(gallery.isFinishing());
    }
}
