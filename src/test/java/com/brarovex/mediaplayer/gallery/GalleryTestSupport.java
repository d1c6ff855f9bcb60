/*
 * Prepares the shared card and the app's static state for each gallery test, and gives tests
 * helpers that act on lists the way a user would. cameraFolder takes an exclusive file lock beside
 * the card, rebuilds the card with card.sh and empties both sdcard DCIM folders. The lock is held
 * until releaseCard runs after the test. newGallery restores the mutable statics of
 * GalleryActivity and DownloadActivity, clears the shared item lists and fixes the free space. The
 * list helpers lay a list out on a 1080 x 1800 screen, so that row views exist before they are
 * read or clicked.
 */
package com.brarovex.mediaplayer.gallery;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.CameraTestSupport;
import com.brarovex.mediaplayer.ViewIds;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Base of the gallery tests. The camera's card is Debian's samba (stubs/samba/card.sh) on 127.0.0.1:445, one for
 * every test run on the machine: each test holds the card's lock and starts on an empty card, whose folder the
 * camera stand-in also serves over HTTP.
 */
public abstract class GalleryTestSupport extends CameraTestSupport {

    /**
     * ACTIONCAM_CARD overrides the card folder, otherwise the path under /tmp is used; the lock
     * file is that path plus .lock.
     */
    static final File CARD = new File(System.getenv("ACTIONCAM_CARD") != null ? System.getenv("ACTIONCAM_CARD")
            : "/tmp/actioncam-card");
    /**
     * Static, so the values first seen survive across tests in the same JVM, one entry per static
     * field of the two classes.
     */
    private static final Map<Field, Object> pristine = new HashMap<Field, Object>();
    private FileChannel lockChannel;
    private FileLock lock;

    @Override
    protected File cameraFolder() throws IOException {
        // FileChannel.lock blocks until no other process holds a lock on the same file, so runs
        // sharing the card take turns; the lock is released in releaseCard.
        lockChannel = new RandomAccessFile(CARD.getPath() + ".lock", "rw").getChannel();
        lock = lockChannel.lock();
        // card.sh writes to the test's own output streams and must exit with 0.
        Process card = new ProcessBuilder("bash", "stubs/samba/card.sh").inheritIO().start();
        try {
            assertEquals("card.sh", 0, card.waitFor());
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        // Both sdcard0 and sdcard1 end with an empty DCIM that holds only an empty .Thumbnail
        // folder.
        for (int i = 0; i < 2; i++) {
            // the shares' own folders stay: smbd works inside them
            delete(new File(CARD, "sdcard" + i + "/DCIM"));
            new File(CARD, "sdcard" + i + "/DCIM/.Thumbnail").mkdirs();
        }
        return CARD;
    }

    /** A new app: the gallery's static state is back to its first values. The phone has 1 GiB free. */
    @Before
    public void newGallery() throws Exception {
        // Only static, non-final, non-synthetic fields are reset: the first run records each
        // value, and later runs write it back. Final statics are skipped, and a reset field gets
        // back the same object rather than a copy. A shared list's contents are therefore never
        // restored by this loop, so the two item lists are cleared below.
        Class<?>[] classes = {GalleryActivity.class, DownloadActivity.class};
        for (int i = 0; i < classes.length; i++) {
            for (Field f : classes[i].getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || f.isSynthetic())
                    continue;
                f.setAccessible(true);
                if (!pristine.containsKey(f))
                    pristine.put(f, f.get(null));
                f.set(null, pristine.get(f));
            }
        }
        PageLoader.getSharedItems().clear();
        VideoImageAdapter.items.clear();
        // Robolectric's ShadowStatFs counts 4096-byte blocks, so 262144 total, free and available
        // blocks make 262144 × 4096 = 1073741824 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
    }

    @Override
    protected boolean keepCameraFolder() {
        return true;
    }

    @After
    public void releaseCard() throws IOException {
        lock.release();
        lockChannel.close();
    }

    /** Puts a file of size bytes on the card (path below the card, e.g. "sdcard0/DCIM/100MEDIA/X.mp4"), dated time. */
    protected File cardFile(String path, int size, long time) throws IOException {
        // Byte i holds i cast to a byte, so the content depends on position and a misplaced range
        // shows up in a byte comparison. The date is set after the stream is closed, so the write
        // cannot move it.
        File file = new File(CARD, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++)
            data[i] = (byte) i;
        out.write(data);
        out.close();
        file.setLastModified(time);
        return file;
    }

    /** Puts a JPEG photo of width x height on the card, dated time. */
    protected File cardPhoto(String path, int width, int height, long time) throws IOException {
        File file = new File(CARD, path);
        file.getParentFile().mkdirs();
        // A new TYPE_INT_RGB BufferedImage is all black, so the photo is a plain black JPEG of the
        // given size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(time);
        return file;
    }

    /** From the launcher to the live view, whose gallery button opens the gallery; it has settled on the card. */
    protected GalleryActivity openGallery() {
        // launchApp followed by startNext reaches the live view; the activity its gallery button
        // starts is returned after settle has run its first loads.
        launchApp();
        Activity live = startNext();
        live.findViewById(ViewIds.camera_gallery).performClick();
        GalleryActivity gallery = (GalleryActivity) startNext();
        settle();
        return gallery;
    }

    /** The list laid out on a 1080 x 1800 screen, so its rows exist; the row at position. */
    protected static View row(AbsListView list, int position) {
        // Measure and layout are forced on every call, so row views exist without a drawing pass.
        // Only rows that fit in 1800 px become children, and getChildAt returns null for a
        // position outside the visible range.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of a row's view. */
    protected static String text(AbsListView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    /** The names the list's rows show. */
    protected static List<String> names(AbsListView list) {
        // Reads each row's item_name text, laying the list out once per row, so every position
        // must be visible in the 1800 px layout.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(text(list, i, ViewIds.item_name));
        return names;
    }

    /** A tap on the list's row at position. */
    protected void tap(AbsListView list, int position) {
        // Passes the row view, with position used as both the position and the id.
        list.performItemClick(row(list, position), position, position);
        settle();
    }

    /** A long press on the list's row at position. */
    protected void longPress(AbsListView list, int position) {
        // Calls the long-click listener directly instead of simulating a touch, so the list must
        // have one set.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        settle();
    }
}
