/*
 * Handles the server reply to an advert-click statistics upload sent by
 * BasicService.uploadAdStats. On success it clears the stored click data, so later timer ticks
 * skip the upload; on failure it only logs and keeps the data for the next attempt.
 */
package com.evravik.zhairbus.service;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

class AdStatCallback extends RequestListener {

	final BasicService service;

	/**
	 * Constructor.
	 *
	 * @param serviceParam
	 * @param context
	 * @param showLoading can show loading
	 */
	AdStatCallback(final BasicService serviceParam, final Context context,
				   final boolean showLoading) {
		super(context, showLoading);
		service = serviceParam;
	}

	/**
	 * Callback required when advertisement statistics succeed.
	 *
	 * @param response
	 */
	public void onAdStatSuccess(final Response response) {
		UserApp.logDebug("提交广告单击统计数据成功");

		// Clearing the pref makes the next uploadAdStats call return early until new click data is
		// stored.
		UserApp.getInstance().setPref("Advert_Click_Statistics", null);
	}

	@Override
	public void onSuccess(final Object result) {
		onAdStatSuccess((Response) result);
	}

	@Override
	public void onFailure(final String errNo, final String errMsg) {
		UserApp.logDebug("提交广告单击统计数据失败：" + errMsg);
	}
}
