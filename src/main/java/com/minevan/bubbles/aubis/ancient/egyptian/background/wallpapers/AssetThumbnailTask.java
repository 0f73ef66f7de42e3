/*
 * Decodes in two passes: the first reads only the image bounds, the second decodes at a
 * power-of-two sample size picked from them. The result goes into ThumbnailCache from the worker
 * thread, then reaches the view on the main thread only if the view still wants it.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset thumbnail off the main thread, scaled down towards the view's size, and keeps
 * it in the ThumbnailCache. The view gets it only while its tag still names the same path.
 */
public class AssetThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final WeakReference<ImageView> viewRef;
    private final Resources resources;
    private final ThumbnailCache cache;
    private final String path;
    private final int size;

    public AssetThumbnailTask(ImageView view, String path) {
        this.viewRef = new WeakReference<>(view);
        this.resources = view.getResources();
        this.cache = ThumbnailCache.getInstance(view.getContext());
        this.path = path;
        // The target edge comes from the layout width; MATCH_PARENT and WRAP_CONTENT are negative
        // and missing params give 0, and all three turn scaling off.
        this.size = view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        AssetManager assets = resources.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(assets, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample while both halved sides still reach the target: a 1200x800 asset
            // with size 100 goes 1, 2, 4, 8 and stops at 8, giving 150x100.
            while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size
                && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(assets, options);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // The drawable is cached before it is returned, so the bitmap is kept even if by then
            // the view is gone or reused.
            cache.put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
        InputStream in = assets.open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // The tag holds the path the view currently wants, so a recycled view whose tag now names
        // another path keeps its own image.
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
