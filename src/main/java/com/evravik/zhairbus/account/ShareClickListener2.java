/*
 * Share button of the ticket detail screen. Null and empty share content both show a no-content
 * message; otherwise a notice appears and the presenter shares the content through the app's
 * WeChat API object.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.zhairbus.main.MyApp;

class ShareClickListener2 implements View.OnClickListener {
    final UseTicketDetailPresenter owner;

    ShareClickListener2(UseTicketDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.shareContent != null) {
            if (!owner.shareContent.equals("")) {

                MyApp.showShortMessage("正在启动微信，请稍后！");
                owner.shareToWeChat(MyApp.getApp().weChatShare.wxApi, owner.shareContent, true);
            } else {
                MyApp.showShortMessage("暂无分享内容！");
            }
        } else {
            MyApp.showShortMessage("暂无分享内容！");
        }
    }
}
