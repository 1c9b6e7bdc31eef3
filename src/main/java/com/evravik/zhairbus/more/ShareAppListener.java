/*
 * Click handler that builds a share message from the current cityName and MyApp's downloadUrl,
 * sets userLevel to 1, and passes the text to MyApp's weChatShare to share from this activity.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

class ShareAppListener implements View.OnClickListener {

    final MoreActivity activity;

    ShareAppListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }

    public void onClick(View view)
    {
      //分享内容
		String shareText = "全国首个"+UserApp.getInstance().cityName+"手机客户端，可查询班次和订购7天内车票，最快8秒预订成功，高校最喜爱出行APP之一，赶快来下载吧！"+MyApp.getApp().downloadUrl;
		UserApp.getInstance().userLevel =1;
		MyApp.getApp().weChatShare.shareToUmeng(activity, shareText);
    }
}
