/*
 * Submits an airport pickup order of type 2. A logged-out user is sent to login. Otherwise the
 * airport, departure address and time fields are checked in that order, and the first empty one
 * gets a toast. Only when all three are filled are the order fields built from the controller and
 * passed to submitOrder.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

/**
 * 机场车->接机
 * @see CalltaxiController
 */
class SubmitAirportArrivalClickListener implements View.OnClickListener {
    final CalltaxiController fragment;

    SubmitAirportArrivalClickListener(CalltaxiController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserApp.getInstance().isLoggedIn()) {
            MyApp.getInstance().showLogin(v.getContext());
        } else {
            // 接机
            if (fragment.activity.goEndText.getText().length() == 0) {
                MyApp.showToast(fragment.activity, "机场不能为空！");
            } else if (fragment.activity.comeAddressText.getText().length() == 0) {
                MyApp.showToast(fragment.activity, "出发地不能为空！");
            } else if (fragment.activity.goDateText.getText().toString().length() == 0) {
                MyApp.showToast(fragment.activity, "时间不能为空！");
            }
            else {
                //订单，业务type=1,2（1：送机，2：接机）
                String startAddress = fragment.goEndCity + fragment.goEndPlaceName;
                // The trip starts at the airport and ends at the picked place, and each address is
                // the city name followed by the place name.
                String endAddress = fragment.comeCityName + fragment.selectedName;
                // The picker yields hours and minutes, and appending ":00" adds seconds, so a time
                // ending "08:30" is sent ending "08:30:00".
                String time = fragment.activity.goDateText.getText().toString() + ":00";
                String passengerTel = UserApp.getInstance().getMobile();
                String type = "2";

                String longitude = fragment.selectedLongitude;
                String latitude = fragment.selectedLatitude;
                // pid is the airport's place number, which for this order is the trip's start.
                String pid = fragment.goEndPlaceNo;

                fragment.submitOrder(startAddress, endAddress, time, passengerTel, type, latitude, longitude, pid);

            }
        }
    }
}
