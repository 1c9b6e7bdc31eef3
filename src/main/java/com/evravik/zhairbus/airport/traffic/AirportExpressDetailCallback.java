/*
 * Receives the reply to a route-detail request and writes its fields into the labels of an
 * AirportExpressDetailActivity. The request layer calls handleResponse with a Response whose data
 * is a Map. showDetail reads that map and picks the labels to fill by type: type 1 shows run time
 * and the departure field, and any other value hides infoView5 and shows departure_time instead.
 * When the map has a non-empty phone value, the phone view becomes clickable through a
 * PhoneCallClickListener that gets this same map. Request errors are shown as a short toast on the
 * activity.
 */
package com.evravik.zhairbus.airport.traffic;

import android.content.Context;
import android.view.View;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.Map;

class AirportExpressDetailCallback extends RequestListener {
    final AirportExpressDetailActivity activity;
    private final int type;

    AirportExpressDetailCallback(AirportExpressDetailActivity context, Context mContext, int type) {
        super(mContext);
        this.activity = context;
        this.type = type;
    }

    public void showDetail(Response response) {
        Map params = (Map) response.getData();

        activity.infoView1.setText("始发：" + params.get("start_station"));
        activity.infoView2.setText("终点：" + params.get("end_station"));
        activity.infoView3.setText("线路：" + params.get("line"));
        activity.infoView4.setText("票价：" + params.get("price") + "元");
        if (type == 1) {
            activity.infoView5.setText("行驶时间：" + params.get("run_time"));
            activity.infoView5.setVisibility(View.VISIBLE);
            activity.infoView7.setText("班次时间：");
            activity.infoView8.setText((String) params.get("departure"));
        } else {
            activity.infoView5.setVisibility(View.GONE);
            activity.infoView7.setText("发车区间：");
            activity.infoView8.setText((String) params.get("departure_time"));
        }
        activity.infoView6.setText((String) params.get("phone"));
        activity.infoView9.setText((String) params.get("stop_station"));
        activity.infoView10.setText((String) params.get("the_bus"));
        activity.infoView11.setText((String) params.get("wxts"));

        // The null check comes before toString, so a missing phone key hides the view instead of
        // throwing. An empty string is handled the same way as a missing key.
        if (params.get("phone") != null && params.get("phone").toString().length() > 0) {
            activity.photoView.setVisibility(View.VISIBLE);
            activity.photoView.setOnClickListener(new PhoneCallClickListener(this, params));
        } else {
            activity.photoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleResponse(Object responseObject) {
        showDetail((Response) responseObject);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showShortToast(activity, errorMessage);
    }
}
