/*
 * Builds a pager page from its arguments Bundle alone. newInstance stores the asset path, title,
 * caption and caption visibility, and onCreateView reads them back into the inflated views.
 * setCaptionVisible writes the new visibility into the same Bundle before it touches captionArea.
 * Because the fragment manager restores arguments, a recreated page comes back with the caption as
 * it was last set.
 */
package com.minevan.bubbles.aubis.ancient.egyptian.background.wallpapers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the detail pager: the photo, loaded from the assets with Glide, and a caption area
 * with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    /**
     * Set only between onCreateView and onDestroyView, so setCaptionVisible can tell whether a
     * view exists.
     */
    private View captionArea;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, AnalyticsHelper tracker) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).into(image);
        // The activity's context menu (wallpaper, share) opens on a long press of the photo.
        registerForContextMenu(image);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionArea = view.findViewById(R.id.caption_area);
        captionArea.setVisibility(args.getBoolean(ARG_CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionArea = null;
    }

    /**
     * Shows or hides the caption area, fading it when animate is true.
     */
    public void setCaptionVisible(final boolean visible, boolean animate) {
        // The state is recorded even when there is no view, so the next onCreateView shows what
        // was asked for.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        final View area = captionArea;
        if (area == null) {
            return;
        }
        // The view's animator keeps its listener between animations, so clearing it stops a later
        // fade-in from ending in the hide listener's GONE.
        area.animate().cancel();
        area.animate().setListener(null);
        if (!animate) {
            area.setAlpha(1f);
            area.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // The area starts transparent but visible, so the fade-in runs from 0 to 1.
            area.setAlpha(0f);
            area.setVisibility(View.VISIBLE);
            area.animate().alpha(1f);
        } else {
            area.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    area.setVisibility(View.GONE);
                    // Alpha returns to 1 while the area is hidden, so its resting state is opaque
                    // whatever shows it next.
                    area.setAlpha(1f);
                }
            });
        }
    }
}
