package com.brarovex.mediaplayer.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.network.FileEntry;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.videolan.vlc.VLCApplication;

/**
 * The gallery's jobs, from the live view's gallery button on, against the camera's card (samba) and the camera
 * stand-in.
 */
public class GalleryJobsTest extends GalleryTestSupport {

    static final long T = 1451649600000L, MINUTE = 60000L, DAY = 86400000L;

    static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier("action_bar_title", "id", "android")))
                .getText().toString();
    }

    static Bitmap shown(View row, int imageId) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(imageId)).getDrawable()).getBitmap();
    }

    @Test
    public void browseShowsTheFoldersOfBothCards() throws Exception {
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120000.mp4", 100, T);
        cardFile("sdcard1/DCIM/101MEDIA/20160102_120000.mp4", 100, T);
        cardFile("sdcard0/DCIM/VideoLoop/20160103_120000.mp4", 100, T);
        new File(CARD, "sdcard0/DCIM/100MEDIA").setLastModified(T);
        new File(CARD, "sdcard1/DCIM/101MEDIA").setLastModified(T + DAY);
        new File(CARD, "sdcard0/DCIM/VideoLoop").setLastModified(T + 2 * DAY);

        GalleryActivity gallery = openGallery();
        assertEquals(Arrays.asList("VideoLoop", "101MEDIA", "100MEDIA"), names(gallery.videoListView));
        assertEquals(DrawableRes.folder_sd, shadowOf(((ImageView) row(gallery.videoListView, 1)
                .findViewById(ViewIds.item_image)).getDrawable()).getCreatedFromResId());

        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(Arrays.asList("101MEDIA", "100MEDIA"), names(grid));
    }

    @Test
    public void aFolderListsItsVideosWithDateAndSizeAndItsPhotos() throws Exception {
        cardPhoto("sdcard0/DCIM/100MEDIA/20160101_120000.jpg", 64, 48, T);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120100.mp4", 5000, T + MINUTE);
        cardFile("sdcard0/DCIM/100MEDIA/20160101_120200.mp4", 3 * 1024 * 1024 / 2, T + 2 * MINUTE);
        GalleryActivity gallery = openGallery();
        tap(gallery.videoListView, 0);
        assertEquals(Arrays.asList("20160101_120200.mp4", "20160101_120100.mp4"), names(gallery.videoListView));
        assertEquals(date(T + 2 * MINUTE), text(gallery.videoListView, 0, ViewIds.item_date));
        assertEquals("1.50 MB", text(gallery.videoListView, 0, ViewIds.item_resolution));
        assertEquals("4.88 KB", text(gallery.videoListView, 1, ViewIds.item_resolution));

        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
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

        row(gallery.videoListView, 0);
        settle();
        assertEquals(32, shown(row(gallery.videoListView, 0), ViewIds.item_image).getWidth());
        assertTrue(new File(VLCApplication.getInstance().getCacheDir(), "thumb_20160101_120100.mp4").exists());

        gallery.findViewById(ViewIds.btn_camera).performClick();
        GridView grid = (GridView) gallery.findViewById(ViewIds.gallery);
        row(grid, 0);
        settle();
        assertEquals(40, shown(row(grid, 0), ViewIds.gallery_image).getWidth());
    }

    @Test
    public void thePhoneButtonListsThePhonesDownloadedFiles() throws Exception {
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
        assertEquals("2.93 KB", text(gallery.videoListView, 0, ViewIds.item_resolution));
        assertEquals("VIDEOS ON THE PHONE", title(gallery));
        gallery.findViewById(ViewIds.btn_camera).performClick();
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

        longPress(gallery.videoListView, 0);
        assertEquals("1 OF 3 VIDEOS SELECTED", title(gallery));
        assertEquals(View.VISIBLE, row(gallery.videoListView, 0).findViewById(ViewIds.item_selected).getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(ViewIds.gal_download).getVisibility());
        tap(gallery.videoListView, 2);
        assertEquals("2 OF 3 VIDEOS SELECTED", title(gallery));
        tap(gallery.videoListView, 0);
        assertEquals("1 OF 3 VIDEOS SELECTED", title(gallery));
        assertEquals(View.GONE, row(gallery.videoListView, 0).findViewById(ViewIds.item_selected).getVisibility());
        tap(gallery.videoListView, 2);
        assertEquals("CAMERA VIDEOS (SMB://127.0.0.1/SDCARD0/DCIM/100MEDIA)", title(gallery));

        longPress(gallery.videoListView, 1);
        gallery.findViewById(ViewIds.gal_all).performClick();
        assertEquals("3 OF 3 VIDEOS SELECTED", title(gallery));
        assertEquals(3, gallery.selectedItems.size());
    }
}
