/*
 * Handles a tap on the custom WeChat session share button. It first checks that the WeChat app is
 * installed and supports the API, then sends the share content as a webpage or as text depending
 * on the current user level. Only when that send reports success does it record the share with the
 * analytics service under the "wxsession" key.
 */
package com.evravik.core.ui;

import android.content.Context;

import com.evravik.core.user.UserApp;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMRichMedia;

class WxSessionClickListener implements SocializeListeners.OnCustomPlatformClickListener {

    /**
     * Supplies the WeChat API handle, the send helpers and the descriptor used to look up the
     * analytics service.
     */
    final WeChatShare share;
    private final Context context;

    WxSessionClickListener(WeChatShare share, Context context) {
        this.share = share;
        this.context = context;
    }

    @Override
    public void onClick(CustomPlatform platform, SocializeEntity sse, SocializeListeners.SnsPostListener spl) {
        if (!share.wxApi.isWXAppInstalled()) {//判断是否安装了微信客户端
            UserApp.showShortMessage("你还没有安装微信");
        } else if (!share.wxApi.isWXAppSupportAPI()) {//判断微信的API是否支持
            UserApp.showShortMessage("你安装的微信版本不支持当前API");
        } else {
            // This stays false for any user level other than 1 or 2, so such users get no share
            // and no count; for example, level 3 skips both branches.
            boolean hasSent = false;
            if (UserApp.getInstance().userLevel == 1) {
                // The last argument is false here, while the timeline listener passes true for the
                // same calls.
                hasSent = share.sendWebpage(share.wxApi, sse.getShareContent(), false);
            } else if (UserApp.getInstance().userLevel == 2) {
                hasSent = share.sendText(share.wxApi, sse.getShareContent(), false);
            }

            if (hasSent) {//计数
                // Counting runs only after a send returns true, so a failed send or a failed
                // install or API check records nothing.
                UMSocialService mService = UMServiceFactory.getUMSocialService(share.shareDescriptor, RequestType.ANALYTICS);
                UMShareMsg msg = new UMShareMsg();
                msg.mText = sse.getShareContent();
                msg.setMediaData(UMRichMedia.toUMRichMedia(sse.getMedia()));
                mService.postShareByCustomPlatform(context, null
                        , "wxsession", msg, null);
            }
        }
    }
}
