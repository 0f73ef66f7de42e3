package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.WallpaperManager;
import android.os.Build;

final class FeatureFlags {

    private FeatureFlags() {
    }

    /**
     * True when the device does not let this app set a wallpaper.
     */
    static boolean isWallpaperDisabled() {
        return Build.VERSION.SDK_INT >= 24
            && !WallpaperManager.getInstance(AndromoApplication.getInstance()).isSetWallpaperAllowed();
    }
}
