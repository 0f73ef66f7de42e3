/*
 * Shows a grid of photos bundled as app assets and lets the user open one, share it, or set it as
 * the wallpaper. onCreate sizes square cells from the display and builds a PhotoAdapter that reads
 * asset names from a string array and gets thumbnails through ThumbnailCache. It also registers a
 * wallpaper-change receiver, which onDestroy unregisters. A tap opens a content activity at that
 * index. A long press builds a context menu whose group id picks the action and whose item id
 * carries the adapter position. Setting a wallpaper checks storage-write permission first, keeping
 * the position in pendingItemId until the result arrives; the wallpaperPending flag ties a direct
 * set to the later success toast.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Acts as its own PhotoClickListener, so taps in the adapter come back to onPhotoClick here.
 */
public class Photogallery_1600449429_c564d2ab90 extends AndromoActivity
    implements PhotoClickListener {
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before permission is asked; the rationale dialog reuses it, and
     * onRequestPermissionsResult only acts on code 2.
     */
    int permissionRequestCode;

    private Uri saveImageToGallery(int index, boolean isWallpaper) {

        Uri uri = null;
        File file = null;

        // create image file and save it
        String path = getPhotoPath(index);
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "nile.jpg" gives ".jpg", because
                // uniqueFilePath appends it straight after the base name.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }

                File storageDir;
                // getExternalStoragePublicDirectory exists from API 8; older systems get the same
                // Pictures path built by hand.
                if(Build.VERSION.SDK_INT >= 8) {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anubis Wallpapers");
                } else {
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anubis Wallpapers");
                }

                // The folder must exist before uniqueFilePath probes it and before
                // FileOutputStream opens a file inside it.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }

                String unique = storageDir.getAbsolutePath();
                if (unique != null) {
                    unique = uniqueFilePath(unique, fileName, extension);
                }

                if (unique != null) {
                    uri = Uri.parse(unique);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }
                if (file != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(path), file);
                        // Asks the media scanner to index the new file so getMediaStoreUri can
                        // find a row for it; sendBroadcast returns before any scan has run.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A missing or partial copy gets no MediaStore entry, so set-as stops.
                        file.delete();
                    }
                }
            }
        }

        return uri;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * EXTERNAL_CONTENT_URI with its _ID appended, e.g. id 42 gives ".../images/media/42". If no
     * row exists yet but the file does, a row holding only DATA is inserted and the insert's URI
     * is returned. Returns null when neither case holds.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, so no query leaves it open.
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFilePath(String baseFolder, String fileName, String ext) {
        String fullFileName = fileName + ext;
        File destinationFile = new File(baseFolder, fullFileName);
        int count = 0;
        while (destinationFile.exists()) {
            count++;
            fullFileName = fileName + count + ext;
            destinationFile = new File(baseFolder, fullFileName);
        }
        return "file://" + baseFolder + File.separator + fullFileName;
    }

    /**
     * Streams the asset into destinationFile in 8 KB chunks. Any IOException is printed and
     * rethrown so saveImageToGallery can delete the partial file. Closing the output stream
     * flushes its buffer, so a failing close also reaches the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File destinationFile) throws IOException {
        InputStream bufferedInputStream = null;
        OutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(asset.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int n;

            while ((n = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null)
                    bufferedInputStream.close();
                if (bufferedOutputStream != null)
                    bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * WHITE serves as the "not yet chosen" value; onCreate replaces it with the theme's window
     * color only while it is still WHITE.
     */
    int windowColor = Color.WHITE/* ! Used for custom window/status bar color implementation*/;

    /**
     * Holds the adapter position between the permission request and its asynchronous result, where
     * setWallpaper reads it.
     */
    private int pendingItemId; // for request permission grant
    private int pendingPosition = -1;

    /**
     * Set true just before a direct WallpaperManager.setStream and reset on failure. The receiver
     * shows the success toast only while it is true and then clears it, so wallpaper changes made
     * elsewhere produce no toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Computed once when the class loads; it decides both whether the wallpaper menu entry appears
     * and whether the wallpaper actions run.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    private static boolean canShare = true;


    /**
     * One grid cell per entry of the photo index array, with thumbnails read from the gallery_0
     * asset folder.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private PhotoClickListener clickListener = null;
        private ThumbnailCache imageLoader = null;
        /**
         * The adapter reads the index array while getPhotoPath reads the photo_files array. Both
         * use the same position, so their entries correspond by order.
         */
        int photoIndexArrayId = R.array.Photogallery_1600449429_c564d2ab90_photo_index_files;
        String[] photoFiles;
        Resources resources;

        private final LayoutInflater inflater;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view's tag holds the path until a cached drawable is set. When the cache has no
            // bitmap yet, the tag stays set and the task is left to fill the view later.
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                String path = "Photogallery_1600449429_c564d2ab90/gallery_0/" + photoFiles[position];
                final AssetThumbnailTask task = new AssetThumbnailTask(viewHolder.thumbnail, path);
                viewHolder.thumbnail.setTag(path);
                BitmapDrawable drawable = imageLoader.getBitmap(path, task);
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Forwards taps to the listener and builds the long-press menu; the thumbnail is forced
         * square at the computed column width.
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener = null;

            public PhotoViewHolder(View itemView, int size, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // The context menu listener is only installed when at least one action is enabled,
                // so a long press never opens an empty menu.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item
                    // is being laid out; it is passed on unchanged.
                    int itemPosition = getAdapterPosition();
                    clickListener.onPhotoClick(itemPosition);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

                // The position becomes the menu item id, and onContextItemSelected reads it back;
                // an id of -1 is left to the superclass there.
                int itemPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    // The group id encodes the action (MENU_SET_AS_WALLPAPER or MENU_IMAGE_SHARE)
                    // and the item id encodes the photo position.
                    menu.add(MENU_SET_AS_WALLPAPER, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(MENU_IMAGE_SHARE, itemPosition, 0, R.string.photo_context_menu_share);
                }
            }


        }

    }

    @Override
    public final void onPhotoClick(int position) {
        startContentActivity(position);
    }

    /**
     * Loads the detail activity by class name and passes the position as "index_position".
     * CLEAR_TOP reuses an instance already on the back stack instead of stacking another. A
     * ClassNotFoundException is swallowed, so the tap then does nothing.
     */
    private void startContentActivity(int position) {
        try {
            Intent contentIntent = new Intent(this,
                Class.forName("com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers.Photogallery_1600449429_c564d2ab90_Content"));
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            ActivityLauncher.start(this, contentIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Receives every wallpaper-change broadcast while registered, but toasts only when this
     * activity started the change.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();


    private String getPhotoPath(int index) {
        final String photoFiles[] = getResources().getStringArray(R.array.Photogallery_1600449429_c564d2ab90_photo_files);
        if (!"".equals(photoFiles[index])) {
            return "Photogallery_1600449429_c564d2ab90" + "/" + "gallery_0" + "/" + photoFiles[index];
        }
        return "";
    }

    /**
     * Context-menu group ids; group 2 is consumed without any action in onContextItemSelected.
     */
    private static final int MENU_SET_AS_WALLPAPER  = 1;
    private static final int MENU_NEXT_IMAGE        = 2;
    private static final int MENU_IMAGE_SHARE       = 3;

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1600449429_c564d2ab90_activity_title);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /* Custom window color implementation */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * On API 9 and above, or when WallpaperFallback prefers it, the photo goes out through the
     * attach-data chooser. Otherwise the asset stream is handed straight to WallpaperManager.
     */
    private void setWallpaper(int index) {

        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperFallback.preferChooser()) {
                // Save the photo to the gallery and offer it
                // through a chooser with an "attach data" action
                attachPhotoAsWallpaper(index);
            } else {
                String path = getPhotoPath(index);
                if (path != "") {
                    try {
                        // The success toast is shown by the receiver
                        // once the system reports the wallpaper change
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a "wallpaper" copy of the asset, resolves its MediaStore content URI and offers it
     * through an ACTION_ATTACH_DATA chooser. If no activity can handle the chooser,
     * WallpaperFallback is shown when available; otherwise the asset is set directly as in
     * setWallpaper.
     */
    private void attachPhotoAsWallpaper(int pendingPosition) {
        if (canSetWallpaper) {
            String path = getPhotoPath(pendingPosition);
            if (path != "") {
                // canSetWallpaper is true inside this branch, so the copy is always saved under
                // the wallpaper name.
                Uri assetUri = saveImageToGallery(pendingPosition,canSetWallpaper);
                File assetLocalFile = new File(assetUri.getPath());
                Uri mediaStoreUri = getMediaStoreUri(this, assetLocalFile);
                if (mediaStoreUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaStoreUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(attachIntent,
                        getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException afe) {
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.show(this);
                        } else {
                            // Fall back to setting the wallpaper directly
                            try {
                                if (path != "") {
                                    // The success toast is shown by the receiver
                                    // once the system reports the wallpaper change
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(path);
                                    WallpaperManager.getInstance(this).setStream(is);
                                    is.close();
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException wce) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npe) {
                                // just don't crash
                            }
                        }
                    }
                }
            }
        }
    }


    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() { return navHelper.isReachable(this, "material"); }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    ///////////////////////////////////////////////////////////////


    private int columnWidth = 0;
    private int columnCount = 0;

    private int layoutType = 1;

    /**
     * Column math keeps each cell no wider than a third of the shorter screen side and divides the
     * width evenly. For 1000x1600: min(333, 533) = 333, 1000/333 = 3, which is below 3.003, so 4
     * columns, and the width becomes 1000/4 = 250. For 1080x1920 it stays at 3 columns of 360.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows a toast once a wallpaper set from here has been applied
        IntentFilter imageSetFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperChangedReceiver, imageSetFilter);

        // Custom window color implementation
        if (windowColor == Color.WHITE) {
            windowColor = ThemeColors.getWindowColor(this);
        }
        // Custom window color implementation

        setToolbarTitle(R.string.Photogallery_1600449429_c564d2ab90_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < display.getWidth() / (double)columnWidth) {
                columnCount += 1;
            }
            columnWidth = display.getWidth() / columnCount;

            // Declares that item changes never resize the RecyclerView, which lets it skip
            // relayout of its own bounds.
            recyclerView.setHasFixedSize(true);

            // layoutType is 1, so a grid with columnCount columns is used; other values fall back
            // to a single-column list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // Spacing decoration is only added for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // onDelayedAdLoad loads the same banner placement again.
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.Placement.CONTENT);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The item id is the adapter position set in onCreateContextMenu. An id of -1 comes from
        // NO_POSITION or from a menu not built here, and goes to the superclass.
        int itemId = item.getItemId();
        if (itemId == -1)
            return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case MENU_SET_AS_WALLPAPER:
                if (canSetWallpaper) {
                    // Request code and position are stored first because the grant arrives in
                    // onRequestPermissionsResult, a later callback.
                    permissionRequestCode = 2;
                    pendingItemId = itemId;
                    if (ContextCompat.checkSelfPermission(Photogallery_1600449429_c564d2ab90.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                        // Permission is not granted
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user; the permission is
                            // requested again if the user confirms.
                            String rationalWallpaperMessage
                                = getString(R.string.file_save_permission_request);
                            // Both dialog buttons share this listener; only the positive button
                            // asks again, so cancel drops the pending wallpaper.
                            DialogInterface.OnClickListener permissionResolver
                                = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int button) {
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                            Photogallery_1600449429_c564d2ab90.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                .setMessage(rationalWallpaperMessage)
                                .setPositiveButton(android.R.string.ok, permissionResolver)
                                .setNegativeButton(android.R.string.cancel, permissionResolver)
                                .create()
                                .show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                        }
                    } else {
                        // Permission has already been granted
                        setWallpaper(pendingItemId);
                    }
                }
                // The selection is consumed for this group even when wallpaper setting is
                // disabled.
                return true;
            case MENU_NEXT_IMAGE:
                return true;
            case MENU_IMAGE_SHARE:
                if (canShare) {
                    Intent intentShareFile = null;
                    if (canShare) {
                        // Create the share Intent
                        intentShareFile = new Intent(Intent.ACTION_SEND);
                        // The MIME type is fixed to image/jpeg whatever the asset's extension.
                        intentShareFile.setType("image/jpeg");
                        String path = getPhotoPath(itemId);
                        if (path != "") {
                            intentShareFile.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers.provider.FileAssetProvider/"
                                    .concat(String.valueOf(path))));

                            intentShareFile = Intent.createChooser(intentShareFile,
                                getString(R.string.share_using));
                        } else {
                            // An empty path leaves no intent, so nothing is started.
                            intentShareFile = null;
                        }
                    }
                    if (intentShareFile != null) {
                        startActivity(intentShareFile);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 2 is handled here. A cancelled request has empty grantResults, so no
        // wallpaper is set and pendingItemId is simply left unused.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted, set the pending wallpaper
                    setWallpaper(pendingItemId);
                }
                break;
            }
            default:
                // Other request codes go to the superclass.
                super.onRequestPermissionsResult(requestCode,
                    permissions, grantResults);

                break;
        }
    }
}
