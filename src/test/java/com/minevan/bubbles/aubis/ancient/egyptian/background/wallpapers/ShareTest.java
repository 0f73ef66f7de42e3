/*
 * Checks the two share paths and their providers. A grid cell's context menu sends a
 * FileAssetProvider content URI that serves the asset in place. The detail screen's Share sends a
 * copy from the files folder through another provider authority, with a read grant. The file also
 * checks the asset provider's answers to query, getType and a missing file, and that a copy that
 * cannot be written starts nothing.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * FileAssetProvider's URI prefix; the asset path is appended to it as is.
     */
    private static final String ASSETS = "content://com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers.provider.FileAssetProvider/";
    /**
     * Grid cell 1 and detail page 1 both show this photo.
     */
    private static final String PHOTO_2 = "Photogallery_1600449429_c564d2ab90/gallery_0/photo_2.jpg";

    /**
     * Reads in 4 KB chunks until read returns -1, then closes the stream.
     */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    @Test
    public void shareFromTheGridSendsTheAssetThroughFileAssetProvider() throws IOException {
        Photogallery_1600449429_c564d2ab90 grid = Launch.<Photogallery_1600449429_c564d2ab90>fromHome(0).get();
        Launch.chooseFromContextMenu(Launch.cell(grid, 1), "Share");

        Intent send = Launch.chosen(grid, Intent.ACTION_SEND);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.parse(ASSETS + PHOTO_2), stream);
        ContentResolver resolver = grid.getContentResolver();
        // The bytes are equal to the asset's, so the provider serves the file unchanged.
        assertArrayEquals(asset(PHOTO_2), read(resolver.openAssetFileDescriptor(stream, "r").createInputStream()));
    }

    @Test
    public void fileAssetProviderAnswersQueryTypeAndAMissingAsset() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor found = resolver.query(Uri.parse(ASSETS + PHOTO_2), null, null, null, null);
        assertTrue(found.moveToFirst());
        // The display name is the path's last segment, and the size is the asset's byte length.
        assertEquals("photo_2.jpg", found.getString(found.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset(PHOTO_2).length, found.getLong(found.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", resolver.getType(Uri.parse(ASSETS + PHOTO_2)));

        Uri missing = Uri.parse(ASSETS + "missing.jpg");
        Cursor none = resolver.query(missing, null, null, null, null);
        // For a missing asset the query still returns a cursor, but one without a SIZE column.
        assertEquals(-1, none.getColumnIndex(OpenableColumns.SIZE));
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }

    @Test
    public void shareFromTheDetailSendsACopyThroughFileProviderWrapper() throws IOException {
        Photogallery_1600449429_c564d2ab90_Content detail = Launch.<Photogallery_1600449429_c564d2ab90_Content>start(GalleryTest.openPhoto(1)).get();
        shadowOf(detail).clickMenuItem(R.id.share);

        Intent send = Launch.chosen(detail, Intent.ACTION_SEND);
        // The receiving app reads through the provider, so the chooser's intent must carry the
        // read grant.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers.provider", stream.getAuthority());
        // The copy matches the asset byte for byte.
        assertArrayEquals(asset(PHOTO_2), read(detail.getContentResolver().openInputStream(stream)));

        // Share from the page image's context menu also ends in a send chooser.
        Launch.chooseFromContextMenu(GalleryTest.page(detail, 1).findViewById(R.id.image), "Share");
        Launch.chosen(detail, Intent.ACTION_SEND);

        // A copy that cannot be written starts nothing: the files folder is replaced by a file.
        File files = detail.getFilesDir();
        // File.delete removes only an empty folder, so the copies inside it are deleted first.
        for (File copy : files.listFiles()) {
            copy.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(detail).clickMenuItem(R.id.share);
        // getNextStartedActivity is null, so not even the chooser was started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
