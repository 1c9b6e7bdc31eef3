/*
 * Opens NoticeDetailActivity from a notice-detail reply, passing the news entry's title, content
 * and date in a Bundle, and then sets needRefresh on the list activity; a reply without a news
 * entry does nothing.
 */
package com.evravik.zhairbus.main;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

/*
 * 消息详情
 */
class NoticeDetailCallback extends RequestListener<Response> {
  
  final NoticeListActivity activity;

  
  NoticeDetailCallback(NoticeListActivity noticelistactivity, Context context)
  {
    super(context);
    activity = noticelistactivity;
  }

  
  public void handleResult(Response response)
  {
    Map map = (Map)response.getData();
    if(map.get("news") != null)
    {
        Map news = (Map)map.get("news");
        String content = (String)news.get("htmlcontent");
        String title = (String)news.get("title");
        // Keeps only the first ten characters of create_date, which is the date part of a value
        // laid out as yyyy-MM-dd HH:mm:ss.
        String time = ((String)news.get("create_date")).substring(0, 10);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("time", time);
        bundle.putString("content", content);
        UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.NoticeDetailActivity.class, false, bundle);
        // Flag on NoticeListActivity that is set only when a detail screen was opened.
        activity.needRefresh = true;
    }
  }

  
  public void onError(String code, String message)
  {
    UserApp.showShortToast(activity, message);
    return;
  }
}
