/*
 * Exercises "Set as wallpaper" from both the grid's context menu and the detail screen. It covers
 * copying the asset photo into Pictures/Anubis Wallpapers and the ATTACH_DATA intent with a media
 * URI and read/write grants. It also covers the storage permission flow, including the rationale
 * dialog, and setting the wallpaper directly through WallpaperManager when no app handles the
 * intent. Finally, it checks that the menu item disappears when the device disallows wallpapers.
 * Small helpers grant the permission, build expected file paths and open the grid as home item 0.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String WALLPAPER = "Set as wallpaper";

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * Saved copies go under the public Pictures directory. A second save becomes wallpaper1.jpg
     * rather than overwriting wallpaper.jpg.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Anubis Wallpapers/" + name);
    }

    private static Photogallery_1600449429_c564d2ab90 grid() {
        // Item 0 on the home screen opens the grid; the type argument only sets the returned
        // activity type.
        return Launch.<Photogallery_1600449429_c564d2ab90>fromHome(0).get();
    }

    @Test
    public void gridCopiesThePhotoToPicturesAndOffersItToSetAs() throws IOException {
        grant();
        Photogallery_1600449429_c564d2ab90 grid = grid();
        Launch.chooseFromContextMenu(Launch.cell(grid, 2), WALLPAPER);
        // Choosing twice is what produces both wallpaper.jpg and wallpaper1.jpg.
        Launch.chooseFromContextMenu(Launch.cell(grid, 2), WALLPAPER);

        Intent attach = Launch.chosen(grid, Intent.ACTION_ATTACH_DATA);
        // Authority "media" shows the URI came from the MediaStore insert checked below.
        assertEquals("media", attach.getData().getAuthority());
        assertEquals(saved("wallpaper.jpg").getAbsolutePath(), shadowOf(grid.getContentResolver())
            .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Masking with 3 keeps only the two lowest bits, READ (1) and WRITE (2), so other flags on
        // the intent don't affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, attach.getFlags() & 3);
        // The bytes must match exactly. Cell 2 maps to the asset photo_3.jpg.
        assertArrayEquals(ShareTest.read(grid.getAssets().open("Photogallery_1600449429_c564d2ab90/gallery_0/photo_3.jpg")),
            ShareTest.read(new FileInputStream(saved("wallpaper.jpg"))));
        assertTrue(saved("wallpaper1.jpg").exists());
    }

    @Test
    public void detailRequestsThePermissionThenOffersTheCurrentPhoto() {
        Photogallery_1600449429_c564d2ab90_Content detail = Launch.<Photogallery_1600449429_c564d2ab90_Content>start(GalleryTest.openPhoto(4)).get();
        shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
        // Request code 2 is the one the callback below must be called with.
        assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
        // Consumes the recorded permission intent so later checks start after it.
        shadowOf(detail).getNextStartedActivity(); // the system's permission screen

        grant();
        // The callback is invoked by hand, after granting, so the activity's own permission check
        // passes when it resumes the save.
        detail.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(Launch.chosen(detail, Intent.ACTION_ATTACH_DATA).getData());
        assertTrue(saved("wallpaper.jpg").exists());
        // With the permission now held, a long press on the image of page 4 reaches the intent
        // without another request.
        Launch.chooseFromContextMenu(GalleryTest.page(detail, 4).findViewById(R.id.image), WALLPAPER);
        assertNotNull(Launch.chosen(detail, Intent.ACTION_ATTACH_DATA).getData());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyAfterOk() {
        Photogallery_1600449429_c564d2ab90 grid = grid();
        // Makes the app explain itself in a dialog before asking for the permission.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Launch.chooseFromContextMenu(Launch.cell(grid, 0), WALLPAPER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the button posted before asserting that nothing was requested.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        // Declining does not stick: the next attempt shows the dialog again.
        Launch.chooseFromContextMenu(Launch.cell(grid, 0), WALLPAPER);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withNoAppToSetItTheWallpaperIsSetDirectlyAndToastedOnce() {
        grant();
        Application app = RuntimeEnvironment.getApplication();
        // No activity resolves ATTACH_DATA, so the app must fall back to setting the wallpaper
        // itself.
        shadowOf(app).checkActivities(true);
        Photogallery_1600449429_c564d2ab90 grid = grid();
        Launch.chooseFromContextMenu(Launch.cell(grid, 1), WALLPAPER);

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers both broadcasts; the count below shows only one of them leads to a toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noWallpaperItemWhenTheDeviceForbidsSettingOne() {
        // Turning off wallpaper permission on the shadow WallpaperManager is what makes
        // FeatureFlags report wallpapers as disabled.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        assertTrue(FeatureFlags.isWallpaperDisabled());
        // Started directly: the grid reads the flag once, when its class loads, for every later test.
        Photogallery_1600449429_c564d2ab90_Content detail = Launch.<Photogallery_1600449429_c564d2ab90_Content>start(
            new Intent(RuntimeEnvironment.getApplication(), Photogallery_1600449429_c564d2ab90_Content.class)).get();
        assertNull(shadowOf(detail).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // Share stays, so only the wallpaper item is removed from the menu.
        assertNotNull(shadowOf(detail).getOptionsMenu().findItem(R.id.share));
    }
}
