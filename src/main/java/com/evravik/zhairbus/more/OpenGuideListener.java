/*
 * Click handler that opens GuideActivity from MoreActivity with a fromAboutUs entry in its extras.
 */
package com.evravik.zhairbus.more;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

class OpenGuideListener implements View.OnClickListener{

    final MoreActivity activity;

    OpenGuideListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public void onClick(View view)
    {
          Bundle bundle = new Bundle();
          // Stored as a string, not a boolean, so the receiving screen has to read it with
          // getString.
          bundle.putString("fromAboutUs", "true");
          UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.GuideActivity.class, false, bundle);
    }
}
