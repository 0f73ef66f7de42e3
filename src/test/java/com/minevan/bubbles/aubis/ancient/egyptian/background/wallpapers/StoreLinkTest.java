package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    private static final String APP = "details?id=com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers";

    @Test
    public void aStoreEntryOpensItsMarketLink() {
        Intent view = shadowOf(Launch.choose(3)).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://" + APP, view.getDataString());
    }

    @Test
    public void withNoStoreAppTheWebLinkOpensAndWithNeitherAToastShows() {
        // With checking on, Robolectric's startActivity throws ActivityNotFoundException when no
        // activity resolves, which drives the app into its fallback paths.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Launch.choose(1);
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A made-up browser component; only its intent filter matters for resolution.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity intents are resolved as if they carry CATEGORY_DEFAULT, so the
        // filter needs it to match.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        Intent view = shadowOf(Launch.choose(8)).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/" + APP, view.getDataString());
    }

    @Test
    public void amazonAndCustomStoreLinksFollowTheSublink() {
        assertEquals("android?p=com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers",
            StoreLinkUtils.getAmazonLink(APP));
        // A sublink without the details?id= form maps to an empty string, not null.
        assertEquals("", StoreLinkUtils.getAmazonLink("developer?id=Someone"));
        assertNull(StoreLinkUtils.getCustomStoreLink(RuntimeEnvironment.getApplication(), APP));
    }
}
