/*
 * Shows one banner notice for each message of kind 1, stepping through the presenter's newsList by
 * bannerIndex. Each notice shown sets the hint's text, id tag, animation and a click listener that
 * opens the full list. A null or empty list leaves the hint unchanged.
 */
package com.evravik.zhairbus.search;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class BannerHandler extends Handler{
    final SearchPresenter controller;

    BannerHandler(SearchPresenter controller) {
        this.controller = controller;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1:
                if(controller.newsList == null || controller.newsList.size() == 0){
                    return;
                }

                // Wraps back to the first notice once the index passes the end. For example, with
                // 3 notices and bannerIndex 3 it resets to 0. This also covers a list that shrank
                // after a reload.
                if(controller.bannerIndex > controller.newsList.size() - 1){
                    controller.bannerIndex = 0;
                }

                Map<String, String> notice = (Map<String, String>) controller.newsList
                        .get(controller.bannerIndex);
                controller.activity.emptyHint.setText(notice.get("title"));
                controller.activity.emptyHint.setTag(notice.get("id"));
                controller.activity.emptyHint.startAnimation(controller.bannerAnimation);
                controller.activity.emptyHint.setOnClickListener(new BannerClickListener(this));

                controller.bannerIndex ++;
                break;
        }
        super.handleMessage(msg);
    }
}
