/*
 * Starts the home screen from the manifest's launcher intent and checks the nine list titles at
 * both ends. It then checks that tapping entry 0 starts the gallery activity.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheGalleryAndTheStoreLinksAndOpensTheGallery() {
        Activity home = Launch.home();
        ListView list = home.findViewById(R.id.list);

        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Wallpaper gallery", list.getAdapter().getItem(0));
        assertEquals("This app on Google Play (8)", list.getAdapter().getItem(8));
        // Entry 0 names an Activity, so HomeActivity starts it by intent, and the shadow records
        // the intent without starting it.
        list.performItemClick(null, 0, 0);
        assertEquals(Photogallery_1600449429_c564d2ab90.class.getName(),
            shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
