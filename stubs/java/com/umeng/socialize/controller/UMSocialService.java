// Stand-in for the Umeng share SDK's UMSocialService: share content, a platform chooser, and share reports.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {
    SocializeConfig getConfig();

    void setShareContent(String content);

    void openShare(Activity activity, boolean forceLogin);

    void postShareByCustomPlatform(Context context, String uid, String platform, UMShareMsg msg,
                                   SocializeListeners.SnsPostListener listener);
}
