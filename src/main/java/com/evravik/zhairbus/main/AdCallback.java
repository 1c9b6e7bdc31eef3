/*
 * Handles the reply to the splash-screen ad request made by WelcomeActivity. On success or on
 * error it first calls cancelSplash and hides a view. Then it either opens MainActivity at once,
 * or shows the ad image. When it shows the ad, it makes the image clickable unless gg_linktype is
 * "0" and posts an AdvertCloseTask to run after gg_bfsc seconds. Every path except the shown-ad
 * path opens MainActivity straight away.
 */
package com.evravik.zhairbus.main;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;

import java.util.Map;

/*
 *  广告回调类
 */
class AdCallback extends RequestListener<Response> {
	
	/**
	 * Activity whose views and splash state both callbacks change; AdvertClickListener and
	 * AdvertCloseTask are given this callback, not the activity.
	 */
	final WelcomeActivity activity;

	AdCallback(WelcomeActivity welcomeactivity, Context context, boolean showDialog)
	{
		super(context, showDialog);
		activity = welcomeactivity;
	}

	public void handleResult(Response response)
	{
		Map map = (Map) response.getData();
		activity.cancelSplash();
		activity.findViewById(2131362428).setVisibility(View.GONE);
		UserApp.logDebug("\u5F00\u5C4F\u5E7F\u544A\u8BF7\u6C42\u6210\u529F");
		// With no reply map or no GuangGaoMap entry there is no ad to show, so the flow moves on
		// to the main screen.
		if (map == null || map.get("GuangGaoMap") == null) {
			UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.MainActivity.class, true, null);
		} else {
			Map adMap = (Map)map.get("GuangGaoMap");
			int showTime = 0;
			ImageView imageview = (ImageView)activity.findViewById(2131362429);
			String linkType = (String)adMap.get("gg_linktype");
			// A link type of "0" leaves the image without a click listener; any other value,
			// including a missing one, attaches an AdvertClickListener.
			if(!"0".equals(linkType))
			{
				AdvertClickListener advertclicklistener = new AdvertClickListener(this, linkType, adMap);
				imageview.setOnClickListener(advertclicklistener);
			}
			// gg_bfsc holds whole seconds as a string, so "3" gives a showTime of 3000 ms; a
			// missing entry keeps 0, and Integer.parseInt throws NumberFormatException on a
			// non-numeric value.
			if(adMap.get("gg_bfsc") != null)
				showTime = 1000 * Integer.parseInt((String)adMap.get("gg_bfsc"));
			if(showTime > 0)
			{
				// Appends the screen width to gg_img as a width parameter, so a 1080-pixel-wide
				// screen adds "&width=1080"; String.valueOf turns a missing gg_img into the text
				// "null".
				String imageUrl = (new StringBuilder(String.valueOf((String)adMap.get("gg_img")))).append("&width=").append(CommonUtils.getScreenWidth(activity)).toString();
				activity.loadImage(imageview, imageUrl);
				// A Handler made this way is bound to the calling thread's Looper, so the close
				// task runs on that thread once showTime milliseconds have passed.
				Handler handler = new Handler();
				Runnable closeTask = new AdvertCloseTask(this);
				handler.postDelayed(closeTask, showTime);
				return;
			} 
			else
			{
				 UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.MainActivity.class, true, null);
				 return;
			}
		}

	}

   
	
	/**
	 * A failed request ends the splash the same way as an empty reply: the view is hidden and
	 * MainActivity is opened.
	 */
	public void onError(String code, String message) {
		  activity.cancelSplash();
		  activity.findViewById(2131362428).setVisibility(View.GONE);
		  UserApp.logDebug((new StringBuilder("\u5F00\u5C4F\u5E7F\u544A\u8BF7\u6C42\u5931\u8D25\uFF1A")).append(message).toString());
		  UserApp.startActivityDirect(activity, com.evravik.zhairbus.main.MainActivity.class, true, null);
	}
	

	

}
