package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The store settings of this build (a Google Play build) and the opening of store links.
 */
final class StoreLinkUtils {

    private static final String DETAILS = "details?id=";

    private StoreLinkUtils() {
    }

    static boolean isAmazonBuild() {
        return false;
    }

    static boolean useCustomStoreLink() {
        return false;
    }

    /**
     * Turns a Play app link "details?id=<package>" into Amazon's "android?p=<package>"; any other
     * link has no Amazon form and gives "".
     */
    static String getAmazonLink(String sublink) {
        return sublink.startsWith(DETAILS) ? "android?p=" + sublink.substring(DETAILS.length()) : "";
    }

    /**
     * The custom store's base link joined with the sublink, or null when no custom store is set.
     */
    static String getCustomStoreLink(Context context, String sublink) {
        String base = context.getString(R.string.custom_store_link);
        return base.isEmpty() ? null : base + sublink;
    }

    /**
     * Opens the intent link, or the browser link when no app takes it.
     */
    static void openLink(Context context, String intentLink, String browserLink) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intentLink)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(browserLink)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
