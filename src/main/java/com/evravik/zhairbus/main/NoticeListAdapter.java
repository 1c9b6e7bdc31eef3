/*
 * Binds a list of notice maps to the rows of the notice list, reusing row views through a
 * ViewHolder kept in each view's tag. Each row shows its title and the first ten characters of
 * create_date, with even and odd rows shaded differently. Its top and bottom images are shown or
 * hidden by the row's position, and it gets a NoticeItemClickListener for its map. getCount reads
 * the size of the given list on every call, so it reflects the current contents of that list
 * object.
 */
package com.evravik.zhairbus.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

public class NoticeListAdapter extends BaseAdapter {

  
  /**
   * Activity reached by the row click listeners and given to each new ViewHolder.
   */
  final NoticeListActivity activity;
  private LayoutInflater inflater;
  private List items;
  /**
   * The context argument cast to NoticeListActivity; the constructor throws ClassCastException if
   * the context is any other type.
   */
  NoticeListActivity hostActivity;
  public NoticeListAdapter(NoticeListActivity noticelistactivity, Context context, List list)
  {
      super();
      activity = noticelistactivity;
      inflater = LayoutInflater.from(context);
      items = list;
      hostActivity = (NoticeListActivity)context;
  }

  	public int getCount()
	{
		return items.size();
	}

  		public Object getItem(int i)
  {
    return items.get(i);
  }

  		/**
  		 * The row position doubles as its id.
  		 */
  		public long getItemId(int i)
  {
    return (long)i;
  }

  	public View getView(int i, View view, ViewGroup viewgroup)
	{
		ViewHolder viewholder = null;
      Map map = null;
      // A null view means there is no row to recycle, so one is inflated and its child views are
      // looked up once and kept in the tag; recycled rows reuse that holder.
      if(view == null)
      {
          view = inflater.inflate(R.layout.notice_list_row, null);
          viewholder = new ViewHolder(activity);
          viewholder.titleText = (TextView)view.findViewById(R.id.noticeTitle);
          viewholder.dateText = (TextView)view.findViewById(R.id.noticeDate);
          viewholder.rowLayout = (RelativeLayout)view.findViewById(R.id.appRow);
          viewholder.topImage = (ImageView)view.findViewById(R.id.topImg);
          viewholder.bottomImage = (ImageView)view.findViewById(R.id.bottomImg);
          view.setTag(viewholder);
      } 
      else
      {
         viewholder = (ViewHolder)view.getTag();
      }

      map = (Map)items.get(i);
      // Date part of the value: its first ten characters, e.g. yyyy-MM-dd out of yyyy-MM-dd
      // HH:mm:ss.
      String dateStr = map.get("create_date").toString().substring(0, 10);
      // A single row shows neither image, the first row only the bottom one, the last only the top
      // one, and middle rows both; with 3 rows, row 0 shows bottom, row 1 both and row 2 top.
      if(items.size() == 1)
      {
          viewholder.topImage.setVisibility(View.GONE);
          viewholder.bottomImage.setVisibility(View.GONE);
      } 
      else if(i == 0)
      {
          viewholder.topImage.setVisibility(View.GONE);
          viewholder.bottomImage.setVisibility(View.VISIBLE);
      } 
      else if(i == -1 + items.size())
      {
          viewholder.topImage.setVisibility(View.VISIBLE);
          viewholder.bottomImage.setVisibility(View.GONE);
      } 
      else
      {
          viewholder.topImage.setVisibility(View.VISIBLE);
          viewholder.bottomImage.setVisibility(View.VISIBLE);
      }
      viewholder.titleText.setText((String)map.get("title"));
      viewholder.dateText.setText(dateStr);
      // Even positions get #f4f4f4 and odd positions #ededed, so neighbouring rows alternate.
      if(i % 2 == 0)
          viewholder.rowLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
      else
          viewholder.rowLayout.setBackgroundColor(Color.parseColor("#ededed"));
      // A new listener is set on each bind because a recycled row may now show a different map.
      viewholder.rowLayout.setOnClickListener(new NoticeItemClickListener(this, map));
      return view;
  }
}
