/*
 * Callback taking the position of the photo that was tapped.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
