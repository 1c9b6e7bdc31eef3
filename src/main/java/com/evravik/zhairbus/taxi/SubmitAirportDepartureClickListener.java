/*
 * Submits an airport drop-off order of type 1, the mirror of the pickup listener. A logged-out
 * user is sent to login. Then the airport, destination and time fields are checked in that order,
 * with a toast for the first empty one. A complete form is turned into an order through
 * submitOrder.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

/**
 * 机场车->送机
 * @see CalltaxiController
 */
class SubmitAirportDepartureClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    SubmitAirportDepartureClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserApp.getInstance().isLoggedIn()) {
            MyApp.getInstance().showLogin(v.getContext());
        } else {
            // 送机
            if (fragment.activity.comeStartText.getText().length() == 0) {
                MyApp.showToast(fragment.activity, "机场不能为空！");
            } else if (fragment.activity.goAddressText.getText().length() == 0) {
                MyApp.showToast(fragment.activity, "目的地不能为空！");
            } else if (fragment.activity.comeDateText.getText().toString().length() == 0) {
                MyApp.showToast(fragment.activity, "时间不能为空！");
            }
            else {
                //订单，业务type=1,2（1：送机，2：接机）
                String startAddress = fragment.goCityName + fragment.selectedName;
                // Here the picked place is the start and the airport is the end, the reverse of
                // the pickup order.
                String endAddress = fragment.comeStartCity + fragment.comeStartPlaceName;
                // Seconds are appended to the picked time, so a value ending "08:30" goes out
                // ending "08:30:00".
                String time = fragment.activity.comeDateText.getText().toString() + ":00";
                String passengerTel = UserApp.getInstance().getMobile();
                String type = "1";
                String longitude = fragment.selectedLongitude;
                String latitude = fragment.selectedLatitude;
                // pid is the airport's place number, which for this order is the trip's end.
                String pid = fragment.comeStartPlaceNo;

                fragment.submitOrder(startAddress, endAddress, time, passengerTel, type, latitude, longitude, pid);

            }
        }
    }
}
