package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app's screens as Android does: the home screen from the manifest's launcher entry,
 * the others from the intents that the screens before them started.
 */
final class Launch {

    private Launch() {
    }

    static Activity home() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Chooses the home screen's entry at the given position; returns the home screen. */
    static Activity choose(int position) {
        Activity home = home();
        ((ListView) home.findViewById(R.id.list)).performItemClick(null, position, position);
        return home;
    }

    /** Chooses the home screen's entry at the given position and follows the screen it starts. */
    static <T extends Activity> ActivityController<T> fromHome(int position) {
        return start(shadowOf(choose(position)).getNextStartedActivity());
    }

    /** The grid's cell at the given position. */
    static View cell(Activity grid, int position) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
    }

    /** The intent, with the given action, of the chooser that the activity started last. */
    static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, chosen.getAction());
        return chosen;
    }

    /** Long-presses the view and chooses the context menu's item with the given title. */
    static void chooseFromContextMenu(View view, String title) {
        view.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("No context menu item " + title);
    }

    /** Runs the main looper until the background work it waits for is done, for 10 s at most. */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
