/*
 * Receives the banner ad SDK's callbacks for one view, logs each event through UserApp.logDebug,
 * and drives that view's visibility. The view is hidden when an ad fails or has just been
 * received. It becomes visible only once onAdShow reports that the ad is on screen, so an empty
 * slot takes no layout space. Click, rotation and video callbacks only log.
 */
package com.evravik.core.ui;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.evravik.core.user.UserApp;

import org.json.JSONObject;

/**
 * 广告展示的事件监听器
 */
class AdBannerListener implements AdViewListener {
    private final View adView;
    final AdBanner owner;

    AdBannerListener(final AdBanner owner, final View adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onAdClick(final JSONObject info) {
        UserApp.logDebug("推广被点击事件：" + info.toString());
    }

    @Override
    public void onAdFailed(final String reason) {
        UserApp.logDebug("推广无法继续展示：" + reason);
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdReady(final AdView view) {
        UserApp.logDebug("从服务器成功接收到推广的事件：" + view);
        // Received is not yet shown: the view stays GONE until onAdShow, so a loaded but
        // undisplayed ad leaves no blank area in the layout.
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdShow(final JSONObject info) {
        UserApp.logDebug("推广成功展示事件：" + info.toString());
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdSwitch() {
        UserApp.logDebug("推广轮转事件");
    }

    @Override
    public void onVideoClickAd() {
        UserApp.logDebug("用户点击视频广告");
    }

    @Override
    public void onVideoClickClose() {
        UserApp.logDebug("用户点击视频中的关闭按钮（仅对AdSize.VideoPause,AdSize.VideoSwitch广告有效）");
    }

    @Override
    public void onVideoClickReplay() {
        UserApp.logDebug("用户点击切换视频广告的重播按钮（仅对AdSize.VideoSwitch广告有效）");
    }

    @Override
    public void onVideoError() {
        UserApp.logDebug("视频广告播放失败");
    }

    @Override
    public void onVideoFinish() {
        UserApp.logDebug("视频播放结束事件");
    }

    @Override
    public void onVideoStart() {
        UserApp.logDebug("视频开始播放事件");
    }
}
