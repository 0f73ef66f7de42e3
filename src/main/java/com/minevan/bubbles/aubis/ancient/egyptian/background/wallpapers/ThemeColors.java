/*
 * Reads android:colorBackground from the context's theme, with references resolved, and returns
 * the TypedValue's data as the colour.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.Context;
import android.util.TypedValue;

final class ThemeColors {

    private ThemeColors() {
    }

    /**
     * The theme's window background colour.
     */
    static int getWindowColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        // Zero if the attribute is absent, since the TypedValue is fresh.
        return value.data;
    }
}
