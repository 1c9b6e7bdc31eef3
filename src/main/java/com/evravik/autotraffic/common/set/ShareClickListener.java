/*
 * Opens the system share flow with text recommending the app, built from the current city name and
 * a download link.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.IntentUtils;

class ShareClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    ShareClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        String content = "我正在使用" + UserApp.getInstance().cityName +
                "，觉得不错，推荐您也来用。快来下载吧：\nhttp://m.app.example/download";
        IntentUtils.share(presenter.activity, "分享", content);
    }
}
