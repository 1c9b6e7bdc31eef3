/*
 * Dispatches the messages posted by HeartbeatTask and AdStatTask on the thread that created
 * BasicService. Code 10 sends a login-status request, answered by the service's HeartbeatCallback,
 * but only for a user marked as logged in. Code 30 delegates to uploadAdStats, and other codes are
 * ignored.
 */
package com.evravik.zhairbus.service;

import android.os.Handler;
import android.os.Message;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

/**
 * Handler for heartbeat (what = 10) and advert statistics (what = 30).
 */
class HeartbeatHandler extends Handler {

	final BasicService service;

	/**
	 * Constructor.
	 * @param serviceParam
	 */
	HeartbeatHandler(final BasicService serviceParam) {
		service = serviceParam;
	}

	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
		case (10):
			// The extra must equal exactly "1"; null or any other value skips the request.
			String isLoginStat  = UserApp.getInstance().getExtraString("lastLoginStatMayChanged");
			// 只有登录过的用户才有必要检测登录状态
			if ("1".equals(isLoginStat)) {
				MyApp.log("心跳检测 用户登录了");

				RequestParams rp = new RequestParams(UserApp.getInstance()
						.getBaseUrl(), service.loginStatKey, UserApp.getInstance().cityCode,
						UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
				rp.put("mobile", UserApp.getInstance().getMobile());
				rp.putObject("SHOW_THROWABLE", false);

				// heartbeatCallback is created in startHeartbeat before the timer starts, so it is
				// set by the first tick.
				ApiRequest.send(rp, service.heartbeatCallback);
			}
			break;
		case (30):
			service.uploadAdStats();
			break;
		default:

			break;
		}

		super.handleMessage(msg);
	}
}
