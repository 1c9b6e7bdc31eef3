/*
 * Requests the member's message list for the current city. MessageListCallback stores the reply in
 * messages and opens the message screen when the list is non-empty.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

public class MessageListLoader
{
	/**
	 * Starts empty and is replaced by the callback with each reply's list.
	 */
	List messages = new ArrayList();

	public void loadMessages(Activity activity, String memberId)
	{
		MessageListCallback callback = new MessageListCallback(this, activity, true, activity);
		RequestParams requestparams = new RequestParams(UserApp.getInstance().getBaseUrl(), "member_messageList",
		    UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
		requestparams.put("mobile", memberId);
		requestparams.put("result_type", "0");
		requestparams.put("newV", "1");
		requestparams.put("area_id", UserApp.getInstance().getCityId());
		ApiRequest.send(requestparams, callback);
	}
}
