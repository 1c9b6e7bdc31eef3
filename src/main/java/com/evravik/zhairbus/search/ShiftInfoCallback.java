/*
 * Receives the queryShiftInf reply for one shift and stores its detail fields on the adapter. It
 * then starts CreateOrderActivity with a bundle of those values, the adapter's cities, the query
 * date and the optional ticket list. Errors are split by code. C2 shows a toast and dismisses the
 * loading dialog. L1 shows the message, sets the user status to false and opens LoginActivity. Any
 * other code only shows the message.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.os.Bundle;

import com.evravik.common.dialog.LoadingDialog;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class ShiftInfoCallback extends RequestListener {
    final ShiftAdapter adapter;
    /**
     * Date the detail was requested for; it goes into the bundle twice, as endDate and as dateq.
     */
    private final String queryDate;

    ShiftInfoCallback(ShiftAdapter adapter, Context context, String message, String queryDate) {
        super(context, message);
        this.adapter = adapter;
        this.queryDate = queryDate;
    }

    /**
     * Expects the reply data to be a Map holding a shiftInf map; if shiftInf is absent, the get
     * calls on it throw a NullPointerException.
     */
    public void onShiftInfo(Response response) {
        Map map = (Map) response.getData();
        Map shiftInfo = (Map) map.get("shiftInf");
        adapter.startTime = (String) shiftInfo.get("start_time");
        adapter.arriveTime = (String) shiftInfo.get("arrive_time");
        adapter.servicePrice = (String) shiftInfo.get("service_price");
        adapter.startStation = (String) shiftInfo.get("start_station");
        adapter.arriveStation = (String) shiftInfo.get("arrive_station");
        adapter.shiftDate = (String) shiftInfo.get("shift_date");
        adapter.sysDate = (String) shiftInfo.get("sysdate");
        adapter.surplusTicket = (String) shiftInfo.get("surplus_ticket");
        adapter.ticketNum = (String) shiftInfo.get("ticket_num");
        String sectionId = (String) shiftInfo.get("sectionid");
        String lockTime = (String) shiftInfo.get("lock_time");
        List list;
        // ticketInf is optional; without it the bundle carries a null tickInfoList.
        if (map.get("ticketInf") != null) {
            list = (List) map.get("ticketInf");
        } else {
            list = null;
        }
        // price is cleared first, so the bundle's price entry is null on every call.
        adapter.price = null;
        Bundle bundle = new Bundle();
        bundle.putString("startTime", adapter.startTime);
        bundle.putString("endTime", adapter.arriveTime);
        bundle.putString("servicePrice", adapter.servicePrice);
        bundle.putString("price", adapter.price);
        bundle.putString("startSta", adapter.startStation);
        bundle.putString("endSta", adapter.arriveStation);
        bundle.putString("startDate", adapter.shiftDate);
        bundle.putString("endDate", queryDate);
        bundle.putString("startCity", adapter.startCity);
        bundle.putString("endCity", adapter.endCity);
        bundle.putString("dateq", queryDate);
        bundle.putString("sectionId", sectionId);
        bundle.putString("surplusTicket", adapter.surplusTicket);
        bundle.putString("sysDate", adapter.sysDate);
        bundle.putString("lockTime", lockTime);
        bundle.putString("ticket_num", adapter.ticketNum);
        // The ticket list is stored as Serializable, so the cast needs the reply's List to be
        // serializable.
        bundle.putSerializable("tickInfoList", (Serializable) list);
        // The bundle keys above are what the receiving activity reads, so renaming one here must
        // be matched there.
        UserApp.startActivityDirect(adapter.activity, CreateOrderActivity.class, false, bundle);
    }

    @Override
    public void onSuccess(Object result) {
        onShiftInfo((Response) result);
    }

    @Override
    public void onError(String code, String message) {
        // Only the C2 branch dismisses the loading dialog.
        if ("C2".equals(code)) {
            UserApp.showShortToast(getContext(), "\u5f88\u62b1\u6b49\uff0c\u8be5\u73ed\u6b21\u5df2\u505c\u552e");
            LoadingDialog.dismiss();
        } else if ("L1".equals(code)) {
            UserApp.showShortToast(adapter.activity, message);
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(adapter.activity, LoginActivity.class);
        } else {
            UserApp.showShortToast(adapter.activity, message);
        }
    }
}
