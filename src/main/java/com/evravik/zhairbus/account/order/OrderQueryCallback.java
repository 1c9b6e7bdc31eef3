/*
 * Handles the reply to an order-detail request sent by OrderListAdapter. On success the response
 * data is put in a Bundle under "dataMap" and TaxiOrderDetailActivity is started from the
 * adapter's activity. On error the message is shown as a short toast; code "L1" also sets the user
 * status to false and opens LoginActivity.
 */
package com.evravik.zhairbus.account.order;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;
import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.Map;

class OrderQueryCallback extends RequestListener {
	final OrderListAdapter adapter;
	OrderQueryCallback(OrderListAdapter adapter, Context context,
                       String message)
	{
		super(context, message);
		this.adapter = adapter;
	}
	public void showOrderDetail(Response response) {
		// The response data must be a Map that is also Serializable, or these casts fail.
		Map resultMap = (Map)response.getData();
		Bundle extras = new Bundle();
		extras.putSerializable("dataMap", (Serializable)resultMap);
		MyApp.startActivityDirect(this.adapter.activity,
				TaxiOrderDetailActivity.class, false, extras);
	}
	@Override
	public void handleResponse(Object result) {
		showOrderDetail((Response)result);
	}
	@Override
	public void onError(String code, String msg){
		UserApp.showShortToast(this.adapter.activity, msg);
		if ("L1".equals(code)) {
			UserApp.getInstance().setStatus(false);
			UserApp.startActivityWithBack(this.adapter.activity,
					LoginActivity.class);
		}
	}
	
}
