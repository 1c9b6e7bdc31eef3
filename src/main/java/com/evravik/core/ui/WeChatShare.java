/*
 * Shares a web link or plain text to WeChat chats or the moments timeline through the WeChat SDK,
 * and can add two custom entries to the Umeng share panel. registerWeChat must run first: it
 * creates wxApi, registers it with the app id and, when asked, installs the custom platforms whose
 * click listeners receive this object and the context. sendWebpage and sendText build a media
 * message, tag it with a time-based transaction id, pick the scene from toTimeline and return the
 * SDK's send result.
 */
package com.evravik.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evravik.autotraffic.common.R;
import com.evravik.core.user.UserApp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class WeChatShare {
    private Context context;
    private String url;

    // 申请自己的资格
    private String appId;

    /**
     * 友盟分享类型
     */
    String shareDescriptor = "com.umeng.share";

    private CustomPlatform wechatPlatform = new CustomPlatform("微信", R.drawable.weixin_icon);
    private CustomPlatform circlePlatform = new CustomPlatform("朋友圈", R.drawable.umeng_socialize_wxcircle);

    public IWXAPI wxApi;

    /**
     * Leaves context, url and appId null, so sendWebpage stops at its null url check.
     */
    public WeChatShare() {

    }

    public WeChatShare(Context context, String url, String appId) {
        this.context = context;
        this.url = url;
        this.appId = appId;
    }

    /**
     * 生成唯一性标识
     */
    private String buildTransaction(final String type) {
        // A "webpage" type gives "webpage" followed by the current milliseconds; null gives the
        // milliseconds alone, so two requests in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 注册微信和朋友圈自定义分享平台。
     */
    @SuppressWarnings("unused")
    private void registerSharePlatforms(final Context context) {

        // Looked up by shareDescriptor, the same descriptor that shareToUmeng passes when it opens
        // the panel.
        final UMSocialService mController = UMServiceFactory
                .getUMSocialService(shareDescriptor, RequestType.SOCIAL);

        mController.getConfig().addCustomPlatform(wechatPlatform);
        mController.getConfig().addCustomPlatform(circlePlatform);

        // Each listener gets this object and the context; the session listener serves the chat
        // entry and the timeline listener serves the moments entry.
        wechatPlatform.mClickListener = new WxSessionClickListener(this, context);
        circlePlatform.mClickListener = new WxTimelineClickListener(this, context);
    }

    /**
     * 友盟分享接口。
     *
     * @param activity 分享应用activity实例
     * @param shareTxt 分享到微信的信息
     */
    @SuppressWarnings("unused")
    public void shareToUmeng(final Activity activity, String shareTxt) {
        // 设置分享内容
        UMSocialService mController = UMServiceFactory.getUMSocialService(shareDescriptor,
                RequestType.SOCIAL);

        mController.setShareContent(shareTxt);
        mController.openShare(activity, false);
    }

    /**
     * 注册到微信平台
     */
    @SuppressWarnings("unused")
    public void registerWeChat(boolean supportCircle) {
        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        wxApi.registerApp(appId);

        // Without supportCircle only the SDK is registered, and the Umeng panel gets no WeChat
        // entries.
        if (supportCircle) {
            registerSharePlatforms(context);
        }
    }

    /**
     * 初始化微信 初始化成功后即可发送信息 传参：api对象；文字/图片/网页内容；
     */
    public boolean sendWebpage(IWXAPI api, String text, boolean toTimeline) {
        if (url == null) {
            UserApp.showShortMessage("网页地址不存在！");
            return false;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = text;
        msg.description = "";
        // The link card's thumbnail is the app launcher icon, decoded from resources through the
        // stored context.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");

        req.message = msg;
        // 1：朋友圈，0：微信好友
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        return api.sendReq(req);
    }

    /**
     * 初始化微信 初始化成功后即可发送信息 传参：api对象；文字/图片/网页内容；
     */
    public boolean sendText(IWXAPI api, String text, boolean toTimeline) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        msg.description = text;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(null); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // 1：朋友圈，0：微信好友
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        return api.sendReq(req);
    }
}
