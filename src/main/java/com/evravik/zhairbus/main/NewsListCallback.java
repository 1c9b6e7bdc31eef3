/*
 * Turns a notice-list reply into a list of notice maps and hands it to NoticeListActivity. When
 * the reply's tag equals requestTag, the list comes from the cached queryNewsList row instead of
 * the reply body. The list is first sent to the activity's handler as a Message whose what is
 * messageWhat. It is then copied into noticeList and bound, or the empty view is shown when it has
 * no items.
 */
package com.evravik.zhairbus.main;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 公告消息列表
 */
class NewsListCallback extends RequestListener<Response> {

  final NoticeListActivity activity;
  /**
   * Reply tag that means the data should be read from the cache rather than the reply.
   */
  private final String requestTag;
  private final AppCache cache;
  /**
   * Key given with queryNewsList to pick the cached row.
   */
  private final String queryParam;
  /**
   * Value used as the what of the Message sent to the activity's handler.
   */
  private final int messageWhat;

  
  NewsListCallback(
      NoticeListActivity noticeListActivity,
      Context context,
      boolean showDialog,
      String tag,
      AppCache appcache,
      String param,
      int what)
  {
    super(context, showDialog);
    activity = noticeListActivity;
    requestTag = tag;
    cache = appcache;
    queryParam = param;
    messageWhat = what;
  }

  
  public void handleResult(Response response)
  {
    Map map = (Map)response.getData();
    Object items = null;
    if(0 == 0)
        items = new ArrayList();
    // Cached path: the first cached row's json_data is parsed into a map and its dataList copied;
    // a JSON parse error leaves that map empty, so no items are added.
    if(requestTag.equals(response.getTag()))
    {
        List list = cache.getCacheList("queryNewsList", queryParam);
        Map cacheRow = (Map)list.get(0);
        HashMap hashmap = new HashMap();
        JsonMapper jsonmapper = new JsonMapper();
        try {
            JSONObject jsonobject = new JSONObject(cacheRow.get("json_data").toString());
            jsonmapper.fillMap(jsonobject, hashmap);
        }
        catch(JSONException exception) {}
        if(hashmap.get("dataList") != null)
            ((List) (items)).addAll((List)hashmap.get("dataList"));
    } 
    else if(map.get("dataList") != null)
        ((List) (items)).addAll((List)map.get("dataList"));
    
    // The handler receives the same list object that is then copied into noticeList, and it gets
    // it even when the list is empty.
    Message message = activity.handler.obtainMessage(messageWhat);
    message.obj = items;
    message.sendToTarget();
    // noticeList is cleared before the copy so a reload replaces the old notices; an empty result
    // leaves the old noticeList untouched and only shows the empty view.
    if(items != null && ((List) (items)).size() != 0)
    {
        activity.noticeList.clear();
        activity.noticeList.addAll(((java.util.Collection) (items)));
        activity.bindAdapter(activity.noticeList);
    } 
    else
    {
        activity.emptyView.setVisibility(View.VISIBLE);
    }
  }

  
  /**
   * Shows the server message as a short toast; the list and the empty view stay as they were.
   */
  public void onError(String code, String message)
  {
    UserApp.showShortToast(activity, message);
    return;
  }
}
