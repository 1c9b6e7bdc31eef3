/*
 * Makes the icon and the panel visible, then raises the panel above its siblings.
 */
package com.evravik.core.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a floating panel, with its icon, in front of the rest of the page. Hiding it is left to
 * the page's own listeners.
 */
public class OverlayHelper {

    public void setup(Activity activity, ImageView icon, LinearLayout panel) {
        icon.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        // bringToFront moves the panel to the end of its parent's children, so it draws over its
        // siblings.
        panel.bringToFront();
    }
}
