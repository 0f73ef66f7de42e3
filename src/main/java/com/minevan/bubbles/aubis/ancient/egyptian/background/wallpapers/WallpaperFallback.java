package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * What to do when no app takes a photo to set as wallpaper.
 */
final class WallpaperFallback {

    private WallpaperFallback() {
    }

    static boolean preferChooser() {
        return false;
    }

    /**
     * The app has no wallpaper setter screen of its own, so callers set the wallpaper directly.
     */
    static boolean isAvailable() {
        return false;
    }

    static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
