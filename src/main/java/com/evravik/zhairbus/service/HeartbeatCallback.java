package com.evravik.zhairbus.service;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

/**
 * Callback for heartbeat request.
 */
class HeartbeatCallback extends RequestListener {

	final BasicService service;

	/**
	 * Constructor.
	 *
	 * @param serviceParam
	 * @param context
	 * @param showLoading can show loading
	 */
	HeartbeatCallback(final BasicService serviceParam, final Context context,
			final boolean showLoading) {
		super(context, showLoading);
		service = serviceParam;
	}

	/**
	 * Callback method when login status available.
	 * @param response
	 */
	public void onHeartbeatSuccess(final Response response) {
		MyApp.log("心跳检测 返回数据哟");

		// Any successful heartbeat response marks the user as logged in.
		UserApp.getInstance().setStatus(true);
	}

	@Override
	public void onSuccess(final Object obj) {
		onHeartbeatSuccess((Response)obj);
	}

	@Override
	public void onFailure(final String errNo, final String errMsg) {
		MyApp.log("心跳检测 返回数据哟");
		// Only error code "C111" logs the user out. Other failures leave the status unchanged.
		if ("C111".equals(errNo)) {
			UserApp.getInstance().setStatus(false);
		}
	}
}
