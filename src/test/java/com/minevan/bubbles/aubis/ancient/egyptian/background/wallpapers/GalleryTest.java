/*
 * Drives the gallery through Launch as a user would. It opens the grid from the home screen's
 * first entry and checks its cells, spacing, title, banner and Up. It opens the detail pager at a
 * tapped photo and checks the photo's decode and the caption state across recreation. It also
 * exercises ThumbnailCache with AssetThumbnailTask directly. ShareTest reuses openPhoto and page.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ads.BannerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The banner is in place and Up is shown and returns. */
    private static void assertBannerAndUp(AppCompatActivity activity) {
        // The content ad slot must hold exactly one BannerView, reading Ad.
        ViewGroup ads = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, ads.getChildCount());
        assertEquals("Ad", ((BannerView) ads.getChildAt(0)).getText().toString());
        // AndromoActivity sets this Up flag when the screen reports its parent as reachable.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // AppCompat routes a home press with that flag to onSupportNavigateUp, which
        // AndromoActivity answers with finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the grid from home entry 0, taps a cell and returns the intent it started, leaving the
     * caller to start the detail.
     */
    static Intent openPhoto(int position) {
        Photogallery_1600449429_c564d2ab90 grid = Launch.<Photogallery_1600449429_c564d2ab90>fromHome(0).get();
        Launch.cell(grid, position).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    /**
     * Returns the view of the page fragment that the detail's adapter keeps for the position.
     */
    static View page(Photogallery_1600449429_c564d2ab90_Content detail, int position) {
        return detail.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    public void gridShowsEachThumbnailSpacedWithTitleBannerAndUp() {
        Photogallery_1600449429_c564d2ab90 grid = Launch.<Photogallery_1600449429_c564d2ab90>fromHome(0).get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Child 5 is the last of the six cells, so the wait ends once its thumbnail has been
        // delivered.
        ImageView last = recycler.getChildAt(5).findViewById(R.id.thumbnail);
        Launch.idleUntil(() -> last.getDrawable() != null);

        assertTrue(recycler instanceof DetachingRecyclerView);
        assertEquals(6, recycler.getAdapter().getItemCount());
        assertNotNull(last.getDrawable());
        // The gap is cell 0's right offset plus cell 1's left offset, so with half the spacing on
        // each side, 4 px is 2 px from each.
        assertEquals(4, recycler.getChildAt(1).getLeft() - recycler.getChildAt(0).getRight());
        assertEquals("Anubis Wallpapers", grid.getSupportActionBar().getTitle());
        assertBannerAndUp(grid);
    }

    @Test
    public void tappingAThumbnailOpensTheDetailAtThatPhoto() {
        // The intent from tapping cell 2 opens the pager at index 2.
        Photogallery_1600449429_c564d2ab90_Content detail = Launch.<Photogallery_1600449429_c564d2ab90_Content>start(openPhoto(2)).get();

        assertEquals(2, detail.viewPager.getCurrentItem());
        assertEquals("Terracotta", ((TextView) page(detail, 2).findViewById(R.id.title)).getText().toString());
        assertBannerAndUp(detail);
    }

    @Test
    public void detailShowsThePhotoSwipesAndKeepsTheCaptionStateOnRecreation() throws Exception {
        // A fresh Glide, as at the app's start: the one that earlier tests used may hold loads whose
        // results were posted to a main looper that Robolectric has reset since, and never finish.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // Glide.tearDown is not public, so reflection opens it and calls it statically.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        ActivityController<Photogallery_1600449429_c564d2ab90_Content> controller = Launch.start(openPhoto(0));
        Photogallery_1600449429_c564d2ab90_Content detail = controller.get();
        View first = page(detail, 0);
        ImageView image = first.findViewById(R.id.image);
        Launch.idleUntil(() -> image.getDrawable() != null);
        // GlideConfiguration, applied through the manifest, decodes at ARGB_8888 (Glide's own is RGB_565).
        Bitmap photo = ((GlideBitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Bitmap.Config.ARGB_8888, photo.getConfig());
        assertEquals("A plain gold placeholder", ((TextView) first.findViewById(R.id.caption)).getText().toString());
        // The caption area is hidden at first, although its text is set.
        assertEquals(View.GONE, first.findViewById(R.id.caption_area).getVisibility());

        detail.viewPager.setCurrentItem(1);
        // recreate rebuilds the activity from saved state, and the pager's index and each page's
        // arguments must come back.
        controller.recreate();
        detail = controller.get();
        assertEquals(1, detail.viewPager.getCurrentItem());
        assertEquals("Lapis", ((TextView) page(detail, 1).findViewById(R.id.title)).getText().toString());
        // It is still GONE after recreation, because the visibility comes from the page's
        // arguments.
        assertEquals(View.GONE, page(detail, 1).findViewById(R.id.caption_area).getVisibility());
    }

    @Test
    public void thumbnailCacheAnswersAHitAndTheTaskSkipsAViewThatMovedOn() {
        String path = "Photogallery_1600449429_c564d2ab90/gallery_0/photo_6.jpg";
        ImageView view = new ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        // A 100 px width becomes the task's target size.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // A tag unlike the path makes the task's onPostExecute leave the view alone.
        view.setTag("another.jpg");
        ThumbnailCache cache = ThumbnailCache.getInstance(view.getContext());
        AssetThumbnailTask task = new AssetThumbnailTask(view, path);

        // On a miss the cache returns null and starts the task on the thread pool.
        assertNull(cache.getBitmap(path, task));
        Launch.idleUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(view.getDrawable());
        // A hit must not run the task again (a task runs once only).
        BitmapDrawable cached = cache.getBitmap(path, task);
        // The decode is 120 px wide, not below the 100 px target, because the sample only doubles
        // while both sides stay at or above it.
        assertEquals(120, cached.getBitmap().getWidth());
        // assertSame confirms that the cache hands back its stored drawable, not a new decode.
        assertSame(cached, cache.getBitmap(path, task));
    }
}
