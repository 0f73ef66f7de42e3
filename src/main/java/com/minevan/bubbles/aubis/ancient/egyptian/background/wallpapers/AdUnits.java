/*
 * Ad placement names; CONTENT alone, as AdLoader.loadBanner takes.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

final class AdUnits {

    private AdUnits() {
    }

    enum Placement {
        CONTENT
    }
}
