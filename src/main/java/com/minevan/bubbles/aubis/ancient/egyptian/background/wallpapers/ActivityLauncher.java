/*
 * Starts the given intent from the given activity, adding nothing to Activity.startActivity
 * itself.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void start(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
