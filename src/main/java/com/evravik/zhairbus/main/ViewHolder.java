/*
 * Holds the child views of one notice row so NoticeListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.evravik.zhairbus.main;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {

 
  TextView titleText;
  TextView dateText;
  RelativeLayout rowLayout;
  ImageView topImage;
  ImageView bottomImage;
  final NoticeListActivity activity;

  public ViewHolder(NoticeListActivity noticelistactivity)
  {
    super();
    activity = noticelistactivity;
  }
}
