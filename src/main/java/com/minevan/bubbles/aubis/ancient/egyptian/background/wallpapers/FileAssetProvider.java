/*
 * Serves files bundled in the app's assets through a content provider, taking each URI path minus
 * its leading slash as the asset name, so a path /img/a.jpg opens asset img/a.jpg. query describes
 * one asset in a one-row cursor, the two open methods return its descriptor, and insert, update
 * and delete change nothing. Every asset read goes through the AssetManager set in onCreate.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        assetManager = context.getAssets();
        return true;
    }


    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // An absent or empty path leaves path null, so nothing is opened and the size stays 0.
        path = path == null || path.isEmpty() ? null : path.substring(1);

        long fileSize = 0;

        if (path != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(path);
                if(descriptor != null){
                    fileSize = descriptor.getLength();

                    try {
                        descriptor.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            } catch (IOException e) {
                // openFd throws for a missing asset or one it cannot map to a descriptor, such as
                // a compressed asset; the size then stays 0.
                fileSize = 0;
            }
        }

        String cols[];
        // A size of 0, from a failure or a truly empty asset, drops the SIZE column, leaving only
        // name, type and data.
        if(fileSize == 0){
            cols = new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,  MediaStore.Files.FileColumns.DATA};
        } else {
            cols = new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA};
        }
        MatrixCursor ret = new MatrixCursor(cols);

        // Values must line up with the cols order. Both rows give type image/jpeg and use the last
        // path segment as both the name and the data.
        Object[] rows;
        if(fileSize == 0){
            rows = new Object[]{uri.getLastPathSegment(), "image/jpeg",
                    uri.getLastPathSegment()};
        }else {
            rows = new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg",
                    uri.getLastPathSegment()};
        }
        ret.addRow(rows);

        return ret;
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri,@NonNull  String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        String path = uri.getPath();

        path = path == null || path.isEmpty() ? null : path.substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        }catch (IOException io){
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri uri, @NonNull String mimeTypeFilter,
                                                  Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();

        path = path == null || path.isEmpty() ? null : path.substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        }catch (IOException io){
            throw new FileNotFoundException(buildOpenFailureMessage(uri));
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Every URI reports image/jpeg, the same type that query puts in its row.
        return "image/jpeg";
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Static, so it cannot use getContext(). It takes the application instance and fills the URI
     * into the unable_to_open_file string.
     */
    private static String buildOpenFailureMessage(Uri uri) {
        Context context = AndromoApplication.getInstance();
        return context.getString(R.string.unable_to_open_file, uri);
    }
}
