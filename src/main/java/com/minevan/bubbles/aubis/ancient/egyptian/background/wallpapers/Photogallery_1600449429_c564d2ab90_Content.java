/*
 * Shows the bundled gallery images in a swipeable pager with optional captions, and lets the user
 * share the visible image or set it as wallpaper. The pager adapter builds one viewer fragment per
 * entry of the photo file array and keeps weak references to them, so a caption toggle can reach
 * pages that already exist. Sharing copies the asset into app-private storage and sends it through
 * a file provider URI. Setting a wallpaper first checks the storage write permission. It then
 * either streams the asset to the wallpaper manager, or exports it to the public Pictures folder,
 * registers it in MediaStore and offers a set-as chooser. A receiver for wallpaper-changed
 * broadcasts shows the success message.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own page-change listener, so caption visibility follows swipes and page
 * selection.
 */
public class Photogallery_1600449429_c564d2ab90_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * When true, onCreate opens the pager at the index given by the index_position intent extra.
     */
    private boolean restorePosition = true;
    /**
     * Read once from the feature flag when the activity is constructed. It gates the wallpaper
     * menu items and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * With the current false value, onCreateOptionsMenu removes the captions item, and a fresh
     * start begins with captions hidden.
     */
    private boolean captionsEnabledByDefault = false;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct wallpaper write, so the wallpaper-changed broadcast that follows
     * shows a success toast. It is cleared when the write fails or once the toast has shown.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Caption visibility applied to every page. It is saved in the instance state under
     * "CaptionState".
     */
    private boolean captionState = captionsEnabledByDefault;
    private AnalyticsHelper tracker = null;
    /**
     * Set to 2 by ensureStoragePermission and passed by the rationale dialog's request, so the
     * result matches case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int selectedIndex = -1;
    /**
     * Static, so one helper is shared by all instances. It decides whether the parent screen is
     * reachable.
     */
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Photogallery_1600449429_c564d2ab90_activity_title);
        // A restored state that lacks the key falls back to true, so captions are shown. A fresh
        // start uses captionsEnabledByDefault, which is false.
        this.captionState = ((savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabledByDefault);
        this.tracker = AnalyticsHelper.getInstance(this);
        // Registered before any wallpaper action can start, so the broadcast from a direct write
        // is always caught.
        this.registerReceiver(this.wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = (PhotoViewPager)this.findViewById(R.id.pager);
        // Converts 16dp to pixels. For example, at density 2.0 the margin is 32px.
        this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        // The scroll and selection callbacks push captionState into the pages.
        this.viewPager.setOnPageChangeListener(this);
        if (this.restorePosition) {
            // Without extras, or with an index_position of -1, the pager stays on its first page.
            // Passing false to setCurrentItem skips the scroll animation.
            int position = -1;
            final Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                this.viewPager.setCurrentItem(position, false);
            }
        }
        // Loads a banner into the content ad slot. onDelayedAdLoad repeats the same call when the
        // base class signals a delayed load.
        AdLoader.loadBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdUnits.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadBanner(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdUnits.Placement.CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps the two unpinned detail styles to their pinned counterparts. Any other style id is
        // returned unchanged.
        int styleResId = super.getDetailOverridesResId();
        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return styleResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The shared navigation helper decides reachability using the "material" key.
        return Photogallery_1600449429_c564d2ab90_Content.navHelper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1600449429_c564d2ab90_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionState);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        // Read before the superclass restore, again defaulting to true when the key is absent.
        if (bundle != null) {
            this.captionState = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the storage permission request. On grant, the page showing now becomes the
            // wallpaper. A denial ends the flow with no message.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.applyAsWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    // Page scroll state changes need no handling.
    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    // Page scrolled: refresh the visible page and the next one.
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // Both the current page and the next one are refreshed. When position is the last page,
        // position + 1 is dropped by the bounds check in refreshFragment.
        this.refreshFragment(position, this.captionState, false);
        this.refreshFragment(position + 1, this.captionState, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        // Clears the pager's pending selection once a page really becomes selected. Then it
        // applies captionState to that page without animation.
        this.viewPager.pendingSelection = null;
        this.refreshFragment(position, this.captionState, false);
    }

    /**
     * Ignores positions outside 0 to count-1. instantiateItem returns the fragment that already
     * exists for the position, or creates one through getItem, and the adapter override records it
     * in fragmentRefs.
     */
    private void refreshFragment(final int position, final boolean captionVisible, final boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(captionVisible, animate);
            }
        }
    }

    /**
     * Builds the asset path folder/gallery_0/file for an index. For example, an entry "a.jpg"
     * gives "Photogallery_1600449429_c564d2ab90/gallery_0/a.jpg". An index out of range or an
     * empty entry gives "", which callers treat as no photo.
     */
    private String getPhotoPath(final int index) {
        final String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1600449429_c564d2ab90_photo_files);
        if (index >= 0 && index < photoFiles.length && !"".equals(photoFiles[index])) {
            return "Photogallery_1600449429_c564d2ab90" + "/" + "gallery_0" + "/" + photoFiles[index];
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // The captions item is removed whenever captions are off by default, so with the current
        // value it never shows. The wallpaper item is removed when the feature flag disables
        // wallpapers.
        if (menu != null) {
            if (!this.captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added in code rather than taken from the inflated menu resource.
            final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Share stays in the toolbar rather than the overflow menu.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions: {
                // Flips captionState and animates the change on the visible page. It then updates
                // the other live pages without animation.
                this.captionState = !this.captionState;
                final int currentItem = this.viewPager.getCurrentItem();
                this.refreshFragment(currentItem, this.captionState, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // Only pages that instantiateItem recorded and that have not been collected
                    // are updated. Pages created later read captionState in getItem.
                    final WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    final PhotoViewerFragment photoFragmentAtIndex = (PhotoViewerFragment)fragment;
                    if (i != currentItem && photoFragmentAtIndex != null) {
                        photoFragmentAtIndex.setCaptionVisible(this.captionState, false);
                    }
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                // The permission check applies the visible page as wallpaper once storage access
                // is granted.
                this.ensureStoragePermission();
                return true;
            }
            case R.id.share: {
                // createShareChooser returns null when the copy fails, and then nothing is
                // started.
                final Intent shareChooser = this.createShareChooser(this.viewPager.getCurrentItem());
                if (shareChooser != null) {
                    this.startActivity(shareChooser);
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // The group ids are what onContextItemSelected switches on: 1 is wallpaper and 3 is share,
        // so the two methods must agree.
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        // A current item of -1 means there is no page, so the event goes to the superclass.
        final int currentItem = this.viewPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1: {
                if (this.wallpaperEnabled) {
                    this.ensureStoragePermission();
                    break;
                }
                break;
            }
            // Group 2 has no item in this menu. It is consumed without any action.
            case 2: {
                break;
            }
            case 3: {
                if (this.shareEnabled) {
                    final Intent shareChooser = this.createShareChooser(currentItem);
                    if (shareChooser != null) {
                        this.startActivity(shareChooser);
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                return super.onContextItemSelected(menuItem);
            }
        }
        return true;
    }

    /**
     * Wraps the share intent in a chooser titled from share_using. It returns null when sharing is
     * off or the asset copy failed.
     */
    private Intent createShareChooser(final int index) {
        if (this.shareEnabled) {
            final Intent shareIntent = this.buildShareIntent(index);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Copies the photo asset into the app's private files directory and builds an ACTION_SEND
     * intent that carries a content URI to the copy. It returns null when sharing is off, the path
     * is empty or any step throws.
     */
    private Intent buildShareIntent(final int index) {
        if (this.shareEnabled) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            final String photoPath = this.getPhotoPath(index);
            if (photoPath != "") {
                // Keeps the extension together with its dot, so ".../a.jpg" gives ".jpg" and the
                // copy keeps its image type.
                final String extension = photoPath.substring(photoPath.lastIndexOf("."));
                // The name comes from the current time in milliseconds, so each share writes a new
                // file.
                final File file = new File(this.getFilesDir(), System.currentTimeMillis() + extension);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = this.getAssets().open(photoPath);
                    final byte[] buffer = new byte[1024];
                    fileOutputStream = new FileOutputStream(file);
                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    while (true) {
                        final int read = inputStream.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    // Exposes the file through a content URI whose authority is the package name
                    // plus ".provider". Any exception here also lands in the catch below.
                    final Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                    // Lets the receiving app read the private file.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                }
                catch (Exception ex) {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                    catch (IOException ex2) {}
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    /**
     * Entry point for both wallpaper menu items. It makes sure storage write permission is held
     * before the visible page is applied.
     */
    private void ensureStoragePermission() {
        this.permissionRequestCode = 2;
        // If permission is already held, the wallpaper is applied at once. Otherwise the
        // request's result arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system asks for a rationale, a dialog explains the request and only OK
            // sends it. Otherwise the request goes out directly with code 2.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int button) {
                        // The other button shares this listener and does nothing.
                        if (button == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1600449429_c564d2ab90_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Photogallery_1600449429_c564d2ab90_Content.this.permissionRequestCode);
                        }
                    }
                });
            }
            else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
            return;
        }
        this.applyAsWallpaper(this.viewPager.getCurrentItem());
    }

    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener onClickListener) {
        // OK and Cancel share one listener, which tells them apart by its button argument.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Chooses between two paths. Below API level 9, unless the fallback prefers a chooser, the
     * asset is streamed straight into the wallpaper manager. Otherwise setAsAttachment offers a
     * set-as chooser. Nothing happens when wallpapers are disabled or the path is empty.
     */
    private void applyAsWallpaper(final int index) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.preferChooser()) {
                final String photoPath = this.getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast that follows
                        // triggers the success toast.
                        this.wallpaperSetPending = true;
                        final InputStream inputStream = this.getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                        this.getActivityTitleForAnalytics();
                    }
                    catch (IOException ex) {
                        // Cleared so that a later, unrelated wallpaper change does not show the
                        // success toast.
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                this.setAsAttachment(index);
            }
        }
    }

    /**
     * Exports the asset to the public Pictures folder, finds or inserts its MediaStore entry and
     * starts an ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle
     * it, the fallback screen is shown when available. Otherwise the asset is streamed to the
     * wallpaper manager, as in applyAsWallpaper.
     */
    private void setAsAttachment(final int index) {
        if (this.wallpaperEnabled) {
            final String photoPath = this.getPhotoPath(index);
            if (photoPath != "") {
                final Uri exportedUri = exportImageToPictures(index, this.wallpaperEnabled);
                // MediaStore is searched by the exported file's absolute path. A null result means
                // there is no entry, and nothing further happens.
                final Uri mediaStoreUri = getMediaStoreUri(this, new File(exportedUri.getPath()));
                if (mediaStoreUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex) {
                        // The fallback screen, when available, takes priority over the direct
                        // wallpaper write.
                        if (WallpaperFallback.isAvailable()) {
                            WallpaperFallback.show(this);
                            return;
                        }
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperSetPending = true;
                                    final InputStream inputStream = this.getResources().getAssets().open(photoPath);
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                    inputStream.close();
                                    this.getActivityTitleForAnalytics();
                                }
                                catch (IOException ex2) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException ex4) {}
                    }
                }
            }
        }
    }

    /**
     * Copies an asset descriptor's stream into a file in buffered 8192-byte chunks. Errors are
     * printed and rethrown. Both streams are closed in finally, and a failure while closing is
     * rethrown as well.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                final int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    private Uri exportImageToPictures(final int index, final boolean isWallpaper) {
        final String photoPath = this.getPhotoPath(index);
        File file = null;
        Uri uri = null;
        if (photoPath != "") {
            final Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For wallpaper use, the name is replaced by "wallpaper" and the asset's extension
                // is kept. The empty-name branches fall back to ".jpg".
                if (isWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File storageDir;
                // API level 8 and later use the public Pictures directory getter. Older versions
                // build the same path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anubis Wallpapers");
                }
                else {
                    storageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anubis Wallpapers");
                }
                // Creates the folder and any missing parents on the first export.
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                String uniqueFileUri;
                if ((uniqueFileUri = storageDir.getAbsolutePath()) != null) {
                    uniqueFileUri = buildUniqueFileUri(uniqueFileUri, fileName, extension);
                }
                if (uniqueFileUri != null) {
                    uri = Uri.parse(uniqueFileUri);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }
                else {
                    uri = null;
                }
                if (file != null) {
                    try {
                        // An IOException from opening or copying lands in the catch below.
                        copyAssetToFile(this.getResources().getAssets().openFd(photoPath), file);
                        // Asks the media scanner to index the new file, so that galleries and the
                        // MediaStore lookup can find it.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // A missing or partial copy gets no MediaStore entry, so set-as stops.
                        file.delete();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private static String buildUniqueFileUri(final String baseFolder, final String fileName, final String ext) {
        String fullFileName = fileName + ext;
        int count = 0;
        File file;
        for (file = new File(baseFolder, fullFileName); file.exists(); file = new File(baseFolder, fullFileName)) {
            fullFileName = fileName + ++count + ext;
        }
        return "file://" + baseFolder + File.separator + fullFileName;
    }

    /**
     * Finds the image's MediaStore row by its DATA path and returns the images content URI with
     * that row id appended. If no row matches but the file exists, it inserts a row holding only
     * the path and returns the new URI. Otherwise it returns null.
     */
    private static Uri getMediaStoreUri(final Context context, final File file) {
        final String absolutePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            // The cursor is closed on both the match path and the no-match path.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            final ContentValues initialValues = new ContentValues();
            initialValues.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, initialValues);
        }
        return null;
    }

    /**
     * Receives every wallpaper-changed broadcast, but only shows a toast when this activity
     * started the change, as marked by wallpaperSetPending.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Photogallery_1600449429_c564d2ab90_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1600449429_c564d2ab90_Content.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * The page count and page contents come from the photo file, title and caption arrays, which
     * are read from resources on every call. All three arrays are indexed by the same position.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps each position to a weak fragment reference, so the map does not keep alive
         * fragments that the state adapter has destroyed.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            return Photogallery_1600449429_c564d2ab90_Content.this.getResources().getStringArray(R.array.Photogallery_1600449429_c564d2ab90_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int position) {
            final Resources resources = Photogallery_1600449429_c564d2ab90_Content.this.getResources();
            if (resources != null) {
                final String[] photoFiles = resources.getStringArray(R.array.Photogallery_1600449429_c564d2ab90_photo_files);
                final String[] titles = resources.getStringArray(R.array.Photogallery_1600449429_c564d2ab90_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Photogallery_1600449429_c564d2ab90_photo_captions);
                if (photoFiles != null && titles != null && captions != null) {
                    // Each fragment starts with the current captionState and the shared analytics
                    // tracker.
                    return PhotoViewerFragment.newInstance("Photogallery_1600449429_c564d2ab90/gallery_0/" + photoFiles[position], titles[position], captions[position], Photogallery_1600449429_c564d2ab90_Content.this.captionState, Photogallery_1600449429_c564d2ab90_Content.this.tracker);
                }
            }
            // Null when the resources or any of the three arrays is missing.
            return null;
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
            // The superclass returns the existing fragment for the position, or makes one through
            // getItem. Any old reference is cleared and replaced with one to that fragment.
            final Object instantiateItem = super.instantiateItem(viewGroup, position);
            if (instantiateItem != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)instantiateItem;
                final WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(photoViewerFragment));
            }
            return instantiateItem;
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            // The map entry stays, but its reference is cleared, so caption updates skip destroyed
            // pages.
            super.destroyItem(viewGroup, position, object);
            final WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }
    }
}
