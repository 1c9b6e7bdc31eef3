/*
 * Lists payment cards in PayOrderCardActivity and sends the payment request when one is tapped.
 * Each row shows its map's "name" entry and gets an OrderCardClickListener. That listener calls
 * requestPay with the activity's payInfo and the row's cashierCode, and the server's reply goes to
 * CardPayCallback.
 */
package com.evravik.zhairbus.common.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

public class OrderCardAdapter extends BaseAdapter {

    /**
     * Each element is read as a Map with "name" and "cashierCode" entries.
     */
    List orders;
    PayOrderCardActivity activity;

    public OrderCardAdapter(Activity activity, List orders) {
        this.orders = orders;
        // Because of this cast, the adapter must be built with a PayOrderCardActivity; any other
        // Activity throws ClassCastException.
        this.activity = (PayOrderCardActivity) activity;
    }

    protected void requestPay(String serviceName, String orderNo, String payWay, String cashierCode) {
        CardPayCallback callback = new CardPayCallback(this, activity, serviceName);
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),
                serviceName, UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);

        params.addParam("order_no", orderNo);

        // payWay is sent as an Integer, so a non-numeric string throws NumberFormatException
        // before any request is sent.
        params.addParam("pay_way", Integer.valueOf(payWay));
        //固定传1
        params.addParam("app_type", "1");
        params.addParam("cashier_code", cashierCode);

        ApiRequest.send(params, callback);

    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView itemName;
        View v = convertView;
        // A recycled convertView is reused and only a missing view is inflated. The text and click
        // listener are set on every call, so a reused row never keeps another order's data.
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.screen_pay_order_card_item, null);
        }
        itemName = (TextView) v.findViewById(R.id.item_name);
        Map order = (Map) orders.get(position);
        itemName.setText((String) order.get("name"));
        v.setOnClickListener(new OrderCardClickListener(this, order));
        return v;
    }

}
