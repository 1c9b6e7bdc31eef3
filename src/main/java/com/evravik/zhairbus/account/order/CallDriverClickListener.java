/*
 * Starts a phone call to the driver when the call button is tapped, or shows a toast when no
 * number is known.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

import com.evravik.core.utils.IntentUtils;
import com.evravik.zhairbus.main.MyApp;

class CallDriverClickListener implements View.OnClickListener {

    final DriverInfoController driverController;
    private final String phoneNumber;

    CallDriverClickListener(DriverInfoController controller, String phone) {
        driverController = controller;
        phoneNumber = phone;
    }

    @Override
    public void onClick(View view) {
        // A null number and an empty number both fall through to the toast, so callPhone is only
        // given a non-empty string.
        if (phoneNumber != null && phoneNumber.length() > 0) {
            IntentUtils.callPhone(driverController.activity, phoneNumber);
        } else {
            MyApp.showToast("没有司机电话!");
        }
    }
}
