/*
 * Click handler for one notice row: it passes the row map's id to the host activity's
 * loadNoticeInfo, reaching the activity through the adapter.
 */
package com.evravik.zhairbus.main;

import android.view.View;

import java.util.Map;

class NoticeItemClickListener implements View.OnClickListener {

  
  final NoticeListAdapter adapter;
  /**
   * Row data captured when the row was bound.
   */
  private final Map item; 

  
  NoticeItemClickListener(NoticeListAdapter noticelistadapter, Map map)
  {
      super();
      adapter = noticelistadapter;
      item = map;
  }

  
  public void onClick(View view)
  {
      adapter.activity.loadNoticeInfo((String)item.get("id"));
  }
}
