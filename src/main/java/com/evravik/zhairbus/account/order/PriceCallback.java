/*
 * Shows the fare from the price request that OrderStatusHelper.calculatePrice sends, and hides the
 * loading bar on both success and error.
 */
package com.evravik.zhairbus.account.order;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;

import java.util.Map;

class PriceCallback extends RequestListener {

    final OrderStatusHelper helper;

    PriceCallback(OrderStatusHelper helper, Context context, boolean showDialog) {
        super(context, showDialog);
        this.helper = helper;
    }

    public void showPrice(Response response) {
        helper.activity.loadingBar.setVisibility(View.GONE);
        Map dataMap = (Map) response.getData();
        // The raw "price" value gets the yuan suffix, so a missing entry shows "null" before the
        // suffix.
        String price = dataMap.get("price") + "元";
        helper.activity.priceText.setText(price);
    }

    @Override
    public void onSuccess(Object result) {
		showPrice((Response) result);
	}

	@Override
	public void onError(String code, String msg) {
		helper.activity.loadingBar.setVisibility(View.GONE);
		UserApp.showShortToast(helper.activity, msg);
		// For "L1" the user status is also set to false and the login screen opened, as in the
		// other callbacks.
		if("L1".equals(code)) {
			UserApp.getInstance().setStatus(false);
			UserApp.startActivityWithBack(helper.activity, LoginActivity.class);
		}
	}
}
