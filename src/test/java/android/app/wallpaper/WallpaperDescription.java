/*
 * Test-only stand-in: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in
 * its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager cannot load
 * without it. Nothing calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
