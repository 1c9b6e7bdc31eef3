/*
 * Handles the create-order reply. On success it copies the order fields from the response map into
 * a Bundle, adds the count, mobile and lock time from the controller, and starts OrderPayActivity.
 * On error it shows the message, and for code L1 it also sets the user status to false and opens
 * LoginActivity.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.account.LoginActivity;
import com.evravik.zhairbus.common.pay.OrderPayActivity;

import java.util.Map;

class OrderSubmitCallback extends RequestListener {
    final OrderFormController owner;

    OrderSubmitCallback(OrderFormController owner, Context context, String message) {
        super(context, message);
        this.owner = owner;
    }

    public void openPayment(Response response) {
        Map data = (Map) response.getData();
        String ticketType = (String) data.get("ticket_type_name");
        // Keeps only the first comma-separated name, so "A,B" becomes "A". ticket_type_name must
        // be present, or indexOf throws.
        if (ticketType.indexOf(",") > -1)
            ticketType = ticketType.split(",")[0];
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", (String) data.get("order_no"));
        bundle.putString("startCity", (String) data.get("start_city_name"));
        bundle.putString("endCity", (String) data.get("arrive_city_name"));
        bundle.putString("startSta", (String) data.get("start_station"));
        bundle.putString("endSta", (String) data.get("arrive_station"));
        bundle.putString("startTime", (String) data.get("start_time"));
        bundle.putString("arriveTime", (String) data.get("arrive_time"));
        bundle.putString("startDate", (String) data.get("start_date"));
        String ticketMonyes = (String) data.get("ticket_moneys");       
        bundle.putString("ticketMoneys", ticketMonyes);
        // Sums the adult and child counts, so 2 and 0 give "2".
        bundle.putString("ticketNum", String.valueOf(this.owner.ticketCount + this.owner.childCount));
        // This is the mobile that SubmitClickListener stored from the input field just before
        // submitting.
        bundle.putString("mobile", this.owner.mobile);
        bundle.putString("lockTime", this.owner.lockTime);
        bundle.putString("payWays", (String) data.get("pay_ways"));
        String payMoney = (String) data.get("pay_money");        
        bundle.putString("payMoney", payMoney);
        // A fixed service name passed under the mti key.
        bundle.putString("mti", "CoachOrderPaymentService");
        bundle.putString("ticketType", ticketType);
        bundle.putString("refundTime", (String) data.get("refund_time"));
        String refund = (String) data.get("refund_money");
        bundle.putString("refundMoney", refund);

        UserApp.startActivity(this.owner.activity, OrderPayActivity.class, true, bundle);
    }

    @Override
    public void onSuccess(Object result) {
        openPayment((Response) result);
    }

    @Override
    public void onError(String code, String message) {
        UserApp.showShortToast(this.owner.activity, message);
        // The toast is shown for every error. Only code L1 also resets the status and opens the
        // login screen.
        if ("L1".equals(code)) {
            UserApp.getInstance().setStatus(false);
            UserApp.startActivityWithBack(this.owner.activity, LoginActivity.class);
        }
    }
}
