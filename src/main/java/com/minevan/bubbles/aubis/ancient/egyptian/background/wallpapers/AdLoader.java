package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.BannerView;

final class AdLoader {

    private AdLoader() {
    }

    /**
     * Puts the ad network's banner into the layout, replacing any banner already there.
     */
    static void loadBanner(Activity activity, LinearLayout layout, AdUnits.Placement placement) {
        if (layout != null) {
            layout.removeAllViews();
            layout.addView(new BannerView(activity));
        }
    }
}
