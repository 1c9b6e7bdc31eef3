/*
 * Drives the detail screen for waiting ("1") and failed ("4") orders. bindStatus shows a cancel
 * button, starts a countdown of the order's feedback time measured from its creation on the
 * server's clock, and starts a driving route search from the order's point to the airport. The
 * route result comes back through RouteSearchListener, which calls calculatePrice, and the price
 * reply comes through PriceCallback. When the countdown ends, or has already run out, the action
 * button switches to resubmit, and submitAction sends either request.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.net.RequestSender;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

public class OrderStatusHelper {

    /**
     * Set by bindStatus, and every listener and callback of this helper reads views through it, so
     * none of them may run before bindStatus.
     */
    TaxiOrderDetailActivity activity;
    private WaitCountDownTimer countDownTimer;
    private MKSearch routeSearch;
    /**
     * Sent as area_id in the price request and taken from a string resource.
     */
    String areaName;

    private void showCancelButton() {
        activity.actionButton.setText("取消订单");
        activity.actionButton.setOnClickListener(new CancelClickListener(this));
    }

    private void searchRoute(GeoPoint startPoint, GeoPoint endPoint) {
        activity.loadingBar.setVisibility(View.VISIBLE);
        MKPlanNode start = new MKPlanNode();
        start.pt = startPoint;
        MKPlanNode end = new MKPlanNode();
        end.pt = endPoint;
        routeSearch.setDrivingPolicy(0);
        // The result arrives later in RouteSearchListener.onGetDrivingRouteResult, which hides the
        // loading bar again.
        routeSearch.drivingSearch(null, start, null, end);
    }

    void submitAction(String action, String orderId) {
        // The action name is the request's service name, "cancelBooking" or
        // "continueSubmitCarOrder", and it is passed on to the callback to pick its success
        // branch.
        RequestParams params = new RequestParams(UserApp.getInstance()
                .getBaseUrl(), action, UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.setCacheable(false);
        params.addParam("order_id", orderId);
        RequestSender.send(params, new CancelOrResubmitCallback(this, activity, "处理中...",
                action));
    }

    /**
     * Called from bindStatus when the wait is already over and from WaitCountDownTimer.onFinish,
     * and it replaces the cancel listener that showCancelButton set.
     */
    final void showResubmitButton() {
        activity.waitingLayout.setVisibility(View.GONE);
        activity.resubmitLayout.setVisibility(View.VISIBLE);
        activity.actionButton.setText("重新提交");
        activity.actionButton.setOnClickListener(new ResubmitClickListener(this));
    }

    final void calculatePrice(String area_id, String distance) {
        activity.loadingBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(UserApp.getInstance()
                .getBaseUrl(), "TaxiCalculateService",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.setCacheable(false);
        params.addParam("area_id", area_id);
        params.addParam("distance", distance);
        RequestSender.send(params, new PriceCallback(this, activity, false));
    }

    public void bindStatus(TaxiOrderDetailActivity activity) {
        this.activity = activity;
        areaName = activity.getResources().getString(
                R.string.taxi_default_area_name);
        showCancelButton();
        routeSearch = new MKSearch();
        routeSearch.init(MyApp.getApp().mapManager, new RouteSearchListener(this));
        activity.statusLayout.setVisibility(View.VISIBLE);
        // Without a server date no countdown starts and the cancel button stays.
        if (HttpHelper.serverDate != null) {
            String feedback = (String) activity.presenter.orderInfo
                    .get("feedback_time");
            // Shows the full wait before the first tick, so feedback "5" shows "5 : 00".
            activity.countdownText.setText((new StringBuilder(String
                    .valueOf(feedback))).append(" : 00").toString());
            String create_date = (String) activity.presenter.orderInfo
                    .get("create_date");
            // Seconds since creation, measured by the server's time.
            long pastTime = ConvertUtils.secondsBetween(ConvertUtils
                    .parseDateWithFormat(create_date, "yyyy-MM-dd HH:mm:ss"),
                    HttpHelper.serverDate);
            Long time = null;
            if (pastTime >= 0L) {
                // The remaining time in ms is the wait minus the elapsed time. Feedback "5" with
                // 120 s elapsed gives 300000 - 120000 = 180000 ms, a three-minute countdown. A
                // negative elapsed time leaves time null and goes straight to resubmit.
                int waitTime = Integer.valueOf(feedback).intValue() * 60 * 1000;
                time = Long.valueOf((long) waitTime - pastTime * 1000L);
            }
            if (time == null || time.longValue() <= 0L) {
                showResubmitButton();
            } else {
                countDownTimer = new WaitCountDownTimer(this, time.longValue(),
                        1000L);
                countDownTimer.start();
            }
        }
        String airport_lng = (String) activity.presenter.orderInfo
                .get("airport_longitude");
        String airport_lat = (String) activity.presenter.orderInfo
                .get("airport_latitude");
        String lng = (String) activity.presenter.orderInfo.get("longitude");
        String lat = (String) activity.presenter.orderInfo.get("latitude");
        // Without the order's own coordinates no route, distance or price is looked up.
        if (lng != null && lat != null) {
            double longitude = Double.parseDouble(lng);
            double latitude = Double.parseDouble(lat);
            double airport_longitude = Double.parseDouble(airport_lng);
            double airport_latitude = Double.parseDouble(airport_lat);
            // GeoPoint takes microdegrees as ints with latitude first, so 30.5 becomes 30500000.
            GeoPoint startPoint = new GeoPoint((int) (latitude * 1000000D),
                    (int) (longitude * 1000000D));
            GeoPoint endPoint = new GeoPoint(
                    (int) (airport_latitude * 1000000D),
                    (int) (airport_longitude * 1000000D));
            searchRoute(startPoint, endPoint);
        }
    }
}
