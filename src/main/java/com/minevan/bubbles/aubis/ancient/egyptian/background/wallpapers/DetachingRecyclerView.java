/*
 * A RecyclerView that lets go of its adapter whenever it is detached from a window.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * super runs first, then swapAdapter with a null adapter and true removes and recycles the
     * current item views, so the adapter is no longer held.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Forcing the detach of the adapter
        swapAdapter(null, true);
    }
}
