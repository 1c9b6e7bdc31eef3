/*
 * Fills the driver panel of the detail screen for an order whose call status is "2", reading the
 * plate and phone from the "orderDetailInf" map and wiring the call button to them.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

public class DriverInfoController {

    TaxiOrderDetailActivity activity;

    private void prepare() {
    }

    public void bindDriver(TaxiOrderDetailActivity activity) {
        this.activity = activity;
        prepare();
        // For any other status nothing here is touched.
        if ("2".equals(activity.presenter.callStatus)) {
            activity.driverLayout.setVisibility(View.VISIBLE);
            if (activity.presenter.dataMap.get("orderDetailInf") != null) {
                Map driverInfo;
                driverInfo = (Map) activity.presenter.dataMap
                        .get("orderDetailInf");
                String phoneNum = (String) driverInfo.get("driver_mobile");
                // The same number goes to the listener and to the text, so an order with no number
                // shows a blank phone field and a tap gives the toast.
                activity.callDriverButton
                        .setOnClickListener(new CallDriverClickListener(this,
                                phoneNum));
                activity.carPlateText.setText((String) driverInfo
                        .get("carplate"));
                activity.driverPhoneText.setText(phoneNum);
            } else {
                UserApp.showShortToast(activity, "暂无司机信息");
            }
        }
    }
}
