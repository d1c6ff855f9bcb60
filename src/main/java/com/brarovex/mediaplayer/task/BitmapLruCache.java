/*
 * Keeps decoded bitmaps in one process-wide LRU cache whose byte budget is a fraction of the app's
 * memory class. initialize must run first, because it creates the single instance that getInstance
 * hands out. Until then getInstance returns null. Entries are weighed by their pixel bytes, so the
 * cache evicts least-recently-used holders once their total bytes pass the budget.
 */
package com.brarovex.mediaplayer.task;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;

/**
 * Cache storing bitmaps in an LRU cache in memory.
 *
 */
public class BitmapLruCache extends LruCache<Object, BitmapHolder> {
    /**
     * Shared singleton, replaced on every initialize call; entries in a previous instance are not
     * carried over.
     */
    private static BitmapLruCache instance = null;
    private BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    public static BitmapLruCache getInstance() {
        return instance;
    }

    /**
     * Initialize this cache.
     * Calling functions doesn't work if this function has never been called.
     * Size of this cache is a fraction of the maximum available memory.
     */
    public static void initialize(Context context, int maxImageRatio) {
        // Calling this again discards the old cache and all its entries.
        instance = new BitmapLruCache(computeCacheSize(context, maxImageRatio));
    }

    public static int computeCacheSize(Context context, int maxImageRatio) {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Memory class is the per-app heap limit in megabytes. For example, 64 MB with
        // maxImageRatio 8 gives 1024 * 1024 * 64 / 8 = 8388608 bytes. The multiply happens in int
        // before the divide, and a ratio of 0 throws ArithmeticException.
        final int memClass = activityManager.getMemoryClass();

        // Use a part of the available memory for this memory cache.
        return 1024 * 1024 * memClass / maxImageRatio;
    }

    protected int sizeOfBitmap(Object key, BitmapHolder holder) {
        // Row stride times height gives the bitmap's pixel bytes, which is the same unit as the
        // byte budget from computeCacheSize.
        return holder.bitmap.getRowBytes() * holder.bitmap.getHeight();
    }

    @Override
    protected int sizeOf(Object key, BitmapHolder holder) {
        return sizeOfBitmap(key, holder);
    }

}
