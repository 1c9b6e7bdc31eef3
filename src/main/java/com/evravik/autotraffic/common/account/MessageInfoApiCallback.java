/*
 * Reply handler for a single message's detail; it passes the title, create_time and content to
 * MyDetailMessageActivity as intent extras.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;
import android.content.Intent;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;

import java.util.Map;

/**
 * Opens the message's detail; the list reloads on return to show it read.
 */
class MessageInfoApiCallback extends RequestListener
{
	final MyMessageActivity activity;

	MessageInfoApiCallback(MyMessageActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result)
	{
		// The data must be a map whose three fields are strings; a missing key produces a null
		// extra.
		Map message = (Map) ((Response) result).getData();
		Intent intent = new Intent(activity, MyDetailMessageActivity.class);
		intent.putExtra("title", (String) message.get("title"));
		intent.putExtra("time", (String) message.get("create_time"));
		intent.putExtra("content", (String) message.get("content"));
		// Set before leaving, so the list screen knows to reload when it resumes.
		activity.needRefresh = true;
		activity.startActivity(intent);
	}
}
