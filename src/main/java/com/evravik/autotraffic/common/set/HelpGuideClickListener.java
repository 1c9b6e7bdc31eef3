/*
 * Opens the help guide page in the in-app web view. It reads the screen width in pixels, appends
 * it as the width parameter of a help guide address on the app's server, and starts ShowWebView
 * with a title and that URL in a Bundle.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.core.user.UserApp;

class HelpGuideClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    HelpGuideClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        DisplayMetrics metrics = new DisplayMetrics();
        presenter.activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // This holds the full screen width; on a 1080-pixel-wide display the request gets
        // width=1080.
        int padding = metrics.widthPixels;

        String url = "http://"
                + UserApp.getServerAddress()
                + "/helpGuide.dc?width=" + padding;
        Bundle b = new Bundle();
        b.putString("title", "帮助指南");
        b.putString("url", url);
        UserApp.startActivity(presenter.activity, ShowWebView.class, false,
                b);
    }
}
