/*
 * Handles the button that closes the guide screens. It marks the guide as seen for this app name,
 * then either just closes the guide or moves on to MainActivity.
 */
package com.evravik.zhairbus.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.evravik.zhairbus.common.AppState;

class GuideClickListener implements OnClickListener {
    final GuideFragment pageFragment;

    GuideClickListener(GuideFragment guideFragment) {
        pageFragment = guideFragment;
    }

    @Override
    public void onClick(View view) {
        // The guide of this version is seen: later starts show the splash advert instead.
        MyApp.getApp().setPref("versionGuide", MyApp.getApp().appName);
        // A reopened guide sits above an existing screen, so finishing it returns there. A
        // first-run guide must start MainActivity itself.
        if (AppState.isGuideReopened) {
            // If no activity is registered under "GuideActivity", only the preference is updated.
            if (MyApp.getApp().activityMap.get("GuideActivity") != null) {
                ((Activity) MyApp.getApp().activityMap.get("GuideActivity")).finish();
            }
        } else if (MyApp.getApp().activityMap.get("GuideActivity") != null) {
            Intent intent = new Intent((Context) MyApp.getApp().activityMap.get("GuideActivity"), MainActivity.class);
            ((Activity) MyApp.getApp().activityMap.get("GuideActivity")).startActivity(intent);
            ((Activity) MyApp.getApp().activityMap.get("GuideActivity")).finish();
        }
    }
}
