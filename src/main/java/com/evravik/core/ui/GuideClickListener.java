/*
 * Dismisses a guide overlay on tap by removing the overlay image from its FrameLayout, then
 * records the owner's activity class name so GuideOverlay.isGuideShown skips that page from then
 * on.
 */
package com.evravik.core.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class GuideClickListener implements View.OnClickListener {
    private final FrameLayout layout;
    private final ImageView imageView;
    final GuideOverlay owner;

    GuideClickListener(final GuideOverlay owner, final FrameLayout layout, final ImageView imageView) {
        this.owner = owner;
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onClick(final View v) {
        layout.removeView(imageView);
        owner.recordGuideShown(owner.activity.getClass().getName());
    }
}
