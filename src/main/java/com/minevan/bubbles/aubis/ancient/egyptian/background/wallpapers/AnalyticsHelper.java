package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.Context;

/**
 * The screens' analytics tracker. This build reports to no analytics service.
 */
public final class AnalyticsHelper {

    private static AnalyticsHelper instance;

    private AnalyticsHelper() {
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }
}
