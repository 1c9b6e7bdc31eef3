/*
 * Handles a message list reply in one of two modes. Built with a loader, it stores the list in the
 * loader. If the list is non-empty it opens MyMessageActivity with the list and an isNoPush flag;
 * otherwise it shows a toast saying there are no messages. Built with a MyMessageActivity, it ends
 * that screen's pull to refresh and hands the list to the screen instead. Whether owner is set is
 * what selects the mode.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.io.Serializable;
import java.util.List;

class MessageListCallback extends RequestListener
{
	final MessageListLoader loader;
	private final Activity activity;
	private MyMessageActivity owner;

	MessageListCallback(MessageListLoader loader, Context context, boolean flag, Activity activity)
	{
		super(context, flag);
		this.loader = loader;
		this.activity = activity;
	}

	/**
	 * The message list's own refresh: the reply fills that list instead.
	 */
	MessageListCallback(MyMessageActivity owner, Context context, boolean flag, int pageIndex)
	{
		// Leaves loader null and uses owner for toasts. handleResponse never reads loader in this
		// mode because it returns early.
		this(null, context, flag, owner);
		this.owner = owner;
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	public void handleResponse(Response response)
	{
		List result = (List) response.getData();
		if (owner != null)
		{
			owner.pullDownView.notifyRefreshComplete();
			owner.showMessages(result);
			owner.toggleEmptyView(result);
			return;
		}
		loader.messages = result;

		if (loader.messages.size() != 0)
		{
			// 进入消息界面
			Bundle bundle = new Bundle();
			bundle.putSerializable("msgList", (Serializable) loader.messages);
			bundle.putString("isNoPush", "true");
			UserApp.startActivityDirect(activity, MyMessageActivity.class, false, bundle);
			UserApp.getInstance().putExtra("MYINFO_UPDATE", System.currentTimeMillis());
		}
		else
		{
			UserApp.showShortMessage("暂无消息！");
		}
	}

	@Override
	public void onSuccess(Object result)
	{
		handleResponse((Response) result);
	}

	@Override
	public void onError(String code, String error)
	{
		// The refresh indicator is stopped on error too, so the list does not stay in its loading
		// state.
		if (owner != null)
			owner.pullDownView.notifyRefreshComplete();
		UserApp.showShortToast(activity, error);
	}
}
