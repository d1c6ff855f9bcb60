/*
 * Produces one Bitmap per request by trying local sources before the network, with a thumbnail
 * fallback when a full image cannot be decoded. Fetches go through retrieve, which submits a task
 * with this object as its TaskListener and blocks until it ends; onTaskResult stores the bytes in
 * data for retrieve to return. On the main thread the bitmap goes into the tagged view, or the
 * callback is told.
 */
package com.brarovex.mediaplayer.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.PtpTask;
import com.brarovex.mediaplayer.network.TaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Loads one image for a ThumbnailRequest: from the memory cache, the DCIM copy or the cache file,
 * else over SMB through JsonProtocol.submitRetrieveTask (taskId 3 reads the camera's thumbnail, 4
 * the whole file). A download-only request just fetches the file into the DCIM folder.
 */
public class ImageRequest extends BackgroundTask<Void, Integer, Bitmap> implements TaskListener {
    private final ImageView view;
    private final ThumbnailRequest request;
    private final ImageLoadCallback callback;
    private byte[] data;

    public ImageRequest(ImageView view, ThumbnailRequest request, ImageLoadCallback callback) {
        this.view = view;
        this.request = request;
        this.callback = callback;
    }

    public ImageRequest(ThumbnailRequest request, ImageLoadCallback callback) {
        this(null, request, callback);
    }

    public ThumbnailRequest getRequest() {
        return request;
    }

    /**
     * False when there is no entry, or when a download finds the DCIM copy already complete.
     */
    public boolean prepare() {
        if (request.entry == null)
            return false;
        // Example: a download-only request whose 10 MB entry already has a 10 MB DCIM file returns
        // false, while a 4 MB partial copy returns true.
        return !request.downloadOnly || !isComplete(request.dcimFile);
    }

    public boolean hasSpace() {
        // The cache file is checked when set, else the DCIM file; with neither, or with no parent
        // folder, space is assumed.
        File target = request.cacheFile != null ? request.cacheFile : request.dcimFile;
        if (target == null || target.getParentFile() == null)
            return true;
        long needed = 0;
        // Only the bytes still missing count: a 10 MB entry with a 4 MB partial target needs 6 MB
        // free. For other requests needed stays 0, so the check always passes.
        if (request.downloadOnly)
            needed = request.entry.getSizeBytes() - (target.exists() ? target.length() : 0);
        return target.getParentFile().getUsableSpace() >= needed;
    }

    public void setCancelled(boolean cancelled) {
        // false is ignored: a started task cannot be uncancelled, and cancel(false) never
        // interrupts the running retrieve.
        if (cancelled)
            cancel(false);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        FileEntry entry = request.entry;
        boolean preview = request.taskId == 3;
        if (request.downloadOnly) {
            // The file is fetched as a pure download and no bitmap is made; returning null leads
            // onPostExecute to callback.showDownloadResult.
            retrieve(false, true);
            return null;
        }

        // The size is appended so each decoded size has its own entry: path /c/thumb_a.jpg with
        // size 200 gives key /c/thumb_a.jpg200. Without a cache file there is no key and the
        // memory cache is skipped.
        String key = request.cacheFile != null ? request.cacheFile.getAbsolutePath() + request.size : null;
        BitmapLruCache memoryCache = BitmapLruCache.getInstance();
        if (request.cacheFirst && memoryCache != null && key != null) {
            BitmapHolder holder = memoryCache.get(key);
            if (holder != null && !holder.bitmap.isRecycled())
                return holder.bitmap;
        }

        Bitmap bitmap = null;
        if (isComplete(request.dcimFile)) {
            if (entry.getMediaType() == 2)
                bitmap = ThumbnailUtils.createVideoThumbnail(request.dcimFile.getAbsolutePath(),
                        MediaStore.Images.Thumbnails.MINI_KIND);
            else
                bitmap = decode(null, request.dcimFile);
        }
        if (bitmap == null && isFresh(request.cacheFile, preview))
            bitmap = decode(null, request.cacheFile);
        // Entries of source type 2 are never fetched over the network, and a cancel stops any
        // further fetch.
        if (bitmap == null && entry.getSourceType() != 2 && !isCancelled()) {
            // Videos are retrieved as pure downloads.
            byte[] bytes = retrieve(preview, entry.getMediaType() == 2);
            if (bytes != null) {
                bitmap = decode(bytes, null);
                // A full image is cached only when all its bytes arrived, so a partial transfer is
                // shown but never saved. Thumbnail bytes are saved whenever they decode.
                if (bitmap != null && (preview || bytes.length == entry.getSizeBytes())) {
                    writeCache(bytes);
                    if (!preview)
                        entry.setCacheComplete(true);
                }
            }
            // Fallback for a failed full load when useThumb is set; its bitmap is returned but not
            // written to the cache file.
            if (bitmap == null && !preview && request.useThumb && !isCancelled()) {
                bytes = retrieve(true, false);
                if (bytes != null)
                    bitmap = decode(bytes, null);
            }
        }

        if (bitmap != null && request.cacheFirst && memoryCache != null && key != null)
            memoryCache.put(key, new BitmapHolder(bitmap));
        return bitmap;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress goes to the request's callback, which may differ from the one given to the
        // constructor.
        if (request.callback != null)
            request.callback.sendProgressMessage(values[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The tag check drops results for a view that has since been given another request, and
        // such results fall through to the callback.
        if (view != null && bitmap != null && view.getTag() == this) {
            view.setImageBitmap(bitmap);
            if (request.animationId != 0)
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), request.animationId));
            return;
        }
        if (callback != null)
            callback.showDownloadResult(view);
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        if (callback != null)
            callback.onImageLoadCanceled(view);
    }

    @Override
    public void onTaskError(int type, int id, String message) {
        if (message != null)
            Log.w("ImageRequest", PtpTask.taskNames[request.taskId] + " failed: " + message);
    }

    @Override
    public void onTaskProgress(int type, int id, int progress) {
        // publishProgress carries the value to the main thread, while the listener is called
        // directly on the thread reporting progress.
        publishProgress(progress);
        if (request.listener != null)
            request.listener.onTaskProgress(type, id, progress);
    }

    @Override
    public void onTaskResult(int type, int id, Object result) {
        if (result instanceof byte[])
            data = (byte[]) result;
        if (request.listener != null)
            request.listener.onTaskResult(type, id, result);
    }

    /**
     * Runs one FileRetrieveTask and waits for it; the bytes it reported, or null.
     */
    private byte[] retrieve(boolean preview, boolean pureDownload) {
        // Cleared first so bytes from an earlier fetch are never returned for this one.
        data = null;
        if (request.protocol == null || request.activity == null)
            return null;
        Future<?> future = request.protocol.submitRetrieveTask(request.activity, null, this,
                request.entry, request.cacheFile, preview, pureDownload, false, 0);
        try {
            future.get();
        } catch (InterruptedException e) {
            // An interrupted wait cancels the fetch without interrupting it and reports no bytes.
            future.cancel(false);
            return null;
        } catch (ExecutionException e) {
            // A failing task still returns whatever bytes it reported before failing, possibly
            // null.
            e.printStackTrace();
        }
        return data;
    }

    private boolean isComplete(File file) {
        // Example: for a 5,000,000-byte entry a 4,999,000-byte file is incomplete; for source type
        // 2 any non-empty file counts.
        return file != null && file.exists() && file.length() > 0
                && (request.entry.getSourceType() == 2 || file.length() == request.entry.getSizeBytes());
    }

    /**
     * A thumbnail cache file counts unless forceRefresh finds it older than the entry; the full
     * cache file only when it holds the whole file.
     */
    private boolean isFresh(File file, boolean preview) {
        if (file == null || !file.exists() || file.length() == 0)
            return false;
        if (!preview)
            return file.length() == request.entry.getSizeBytes();
        if (!request.forceRefresh)
            return true;
        Date entryDate = DateParser.parseDate(request.entry.getDateTime());
        // Example: with forceRefresh, a thumbnail cached at time 1000 is stale for an entry dated
        // 2000; an unparsable entry date keeps it.
        return entryDate == null || request.cacheDate >= entryDate.getTime();
    }

    private Bitmap decode(byte[] bytes, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (bytes != null)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        else
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        if (request.size > 0) {
            int side = request.fitToView ? Math.max(options.outWidth, options.outHeight)
                    : Math.min(options.outWidth, options.outHeight);
            // Halves until one more halving would drop below size. With a 4000x3000 image and size
            // 500, fitToView uses 4000 and stops at sample 8, giving 500x375. Otherwise 3000 gives
            // sample 4, or 1000x750. A size of 0 decodes at full size.
            while (side / (sample * 2) >= request.size)
                sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options)
                : BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private void writeCache(byte[] bytes) {
        if (request.cacheFile == null)
            return;
        FileOutputStream out = null;
        try {
            // Overwrites the whole cache file; a write failure is only logged and the bitmap is
            // still returned.
            out = new FileOutputStream(request.cacheFile);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
