/*
 * Timer task that picks the next banner position by reading the gallery's current selection,
 * adding one and wrapping past the last banner back to zero (with 3 banners, position 2 becomes
 * 0), then sends message 1 to the owning controller's handler.
 */
package com.evravik.zhairbus.more;

import android.os.Message;

import java.util.TimerTask;

/**
 * 自动滚动任务，在计时器触发后进行轮播内容的切换
 */
class AutoScrollTask extends TimerTask {
    final MoreController owner;

    /**
     * 构造自动滚动任务
     *
     * @param moreController 更多页面的逻辑控制器
     */
    AutoScrollTask(MoreController moreController) {
        owner = moreController;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        owner.bannerIndex = owner.activity.bannerGallery.getSelectedItemPosition();
        owner.bannerIndex++;
        // 超过最后一项后回到第一项
        if (owner.bannerIndex > owner.bannerList.size() - 1) {
            owner.bannerIndex = 0;
        }
        owner.handler.sendMessage(message);
    }
}
