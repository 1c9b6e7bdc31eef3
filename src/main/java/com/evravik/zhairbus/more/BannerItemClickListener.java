/*
 * Item click handler for the banner gallery that opens the app_url of the tapped banner entry.
 */
package com.evravik.zhairbus.more;

import android.view.View;
import android.widget.AdapterView;

import com.evravik.core.utils.IntentUtils;

import java.util.Map;

class BannerItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final MoreController controller;

    BannerItemClickListener(MoreController moreccontroller)
    {
        super();
        controller = moreccontroller;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Positions are wrapped with modulo when there are several banners, so with 3 banners
        // position 7 opens entry 1; an empty banner list ignores the click.
        if(controller.bannerList.size() > 0)
        {
            int index = i;
            if(controller.bannerList.size() > 1)
                index = i % controller.bannerList.size();
            IntentUtils.openUrl(controller.activity, (String)((Map)controller.bannerList.get(index)).get("app_url"));
        }
    }
}
