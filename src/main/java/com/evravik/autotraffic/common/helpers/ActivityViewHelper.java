/*
 * Binds an activity's header icon and title views and keeps its application object. Static helpers
 * record the current activity, set the analytics session timeout, and size a ListView tall enough
 * to show every row.
 */
package com.evravik.autotraffic.common.helpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;
import com.evravik.core.user.UserApp;
import com.umeng.analytics.MobclickAgent;

public class ActivityViewHelper
{
	public UserApp app;
	public ImageView icon;
	public TextView title;
	public Activity activity;
		
	public void bindViews()
	{
		/** 头部ICON : MUST-HAVE **/
		icon = (ImageView)activity.findViewById(R.id.head_icon); 
		
		/** 头部TEXT : MUST-HAVE **/
		title = (TextView)activity.findViewById(R.id.head_title); 
	}
	
	public void attach(Activity act)
	{
		// The activity is stored first because bindViews looks the header views up through it, and
		// attach must run before icon or title are used.
		activity = act;		
		app = (UserApp)activity.getApplication();
		bindViews();
	}
	
	
	public static void setFlag(final boolean enable)
	{
		// 空实现
	}

	/**
	 * </br>
	 * 用户开始后需调用此方法将Activity保存在公共区域
	 * 
	 * @see onPageEnd
	 * 
	 */
	public static void onPageStart(Activity activity)
	{
		// Pairs with onPageEnd, which hands the same activity back to the application when the
		// page stops.
		UserApp.getInstance().setCurrentActivity(activity);
	}

	/**
	 * 当用户执行到结束后需要调用此方法
	 * 
	 * @see onPageStart
	 * 
	 * @param activity
	 */
	public static void onPageEnd(Activity activity)
	{
		UserApp.getInstance().onActivityStop(activity);
	}
	
	public static void setSessionTimeout(final long timeInMs)
	{
		// Sets how long the analytics agent keeps a session alive, in milliseconds.
		MobclickAgent.setSessionContinueMillis(timeInMs);
	}
	
	/**
	 * 根据List的高度自动设置listview的高度 避免多个ListView显示不完整的问题：
	 * 
	 * @param listView
	 */
	public static void fitListViewHeight(ListView listView)
	{

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null)
		{
			int totalHeight = 0;
			// Each row is built and measured with an unspecified size, so its natural height is
			// summed.
			for (int i = 0, len = listAdapter.getCount(); i < len; i++)
			{
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit between rows, for example 3 rows of 50 px with a 2 px divider give 150
			// + 2 × 2 = 154 px.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

			listView.setLayoutParams(params);
		}

	}
}
