package com.evravik.zhairbus.more;

import android.view.View;
import android.widget.ImageView;

import com.evravik.autotraffic.common.version.AppVersionChecker;

class CheckVersionListener implements android.view.View.OnClickListener {

    final MoreActivity activity;

    CheckVersionListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public void onClick(View view)
    {
    	// Both the main tab badge (when there is a main activity) and this page's badge are passed
    	// so the checker can update both.
    	ImageView[] versionImages = new ImageView[]{activity.mainActivity == null ? null : activity.mainActivity.versionImage, activity.versionImage};
    	AppVersionChecker.checkVersionWithDialog(activity, versionImages);
    }
}
