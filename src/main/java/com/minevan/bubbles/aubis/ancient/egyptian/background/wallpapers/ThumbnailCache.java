/*
 * A process-wide LruCache of decoded asset thumbnails, keyed by asset path and filled by
 * AssetThumbnailTask. getBitmap answers a hit directly. On a miss it starts the caller's task,
 * which decodes in the background and calls put, and the caller gets the image only through the
 * task's own delivery.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Keeps decoded thumbnails in memory, up to an eighth of the app's memory class.
 */
public final class ThumbnailCache {

    private static ThumbnailCache instance;

    private final LruCache<String, BitmapDrawable> memory;

    private ThumbnailCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The budget is in bytes, matching sizeOf: a memory class of 64 (MB) gives 64*1024*1024/8
        // = 8,388,608 bytes.
        memory = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached thumbnail, or starts the task that decodes it and returns null.
     */
    public BitmapDrawable getBitmap(String path, AssetThumbnailTask task) {
        BitmapDrawable drawable = memory.get(path);
        if (drawable == null) {
            // An AsyncTask runs once only, so each miss needs a fresh task.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        memory.put(path, drawable);
    }
}
