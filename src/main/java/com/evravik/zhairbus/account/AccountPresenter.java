/*
 * Wires the account screen's buttons to server queries and builds each request from the base URL,
 * a service name and the current city's code, name and id taken from UserApp. Each query is sent
 * through ApiRequest with a callback object that receives this presenter, so the callback can fill
 * the presenter's lists and open the next screen from its activity. attach or attachActivity must
 * run first, because every listener, query and callback reaches the activity through this
 * presenter.
 */
package com.evravik.zhairbus.account;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evravik.autotraffic.common.helpers.ImageLoader;
import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.account.order.TaxiOrderClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 Presenter
 */
public class AccountPresenter {
    /**
     * Set by attachActivity and read by every query, listener and callback here, so it must be set
     * before any of them runs.
     */
    AccountActivity activity;

    public List tickets = new ArrayList();

    public List cachedOrders = new ArrayList();

    /**
     * 保存查询到的订单列表
     */
    List orders;

    /**
     * 保存查询到的票列表
     */
    List noUseTickets;

    /**
     * 加载机场列表
     */
    final void loadAirportList() {
        AppCache cache = new AppCache();
        final RequestParams params = new RequestParams(
                UserApp.getInstance().getBaseUrl(), "AirportAirService",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        // The hash stored locally for this request key is sent along, so the server can signal
        // that nothing changed and AirportListCallback can fall back to the cached copy.
        String requestKey = ApiRequest.hashKey(params);
        String hash = cache.getHash("AirportAirService", requestKey);
        params.put("hash", hash);
        // The network layer's own caching is turned off for this call, leaving freshness to the
        // hash comparison in AirportListCallback.
        params.setCacheEnabled(false);
        ApiRequest.send(params, new AirportListCallback(this, activity, hash, cache, requestKey));
    }

    /**
     * 绑定点击监听器
     */
    protected void bindClickListeners() {
        // The order buttons differ only in the status they send: this one sends 2, seats_buy sends
        // the list 1,3,4,6,8, and seats_ticket sends an empty ticket status.
        activity.findViewById(R.id.wait_pay).setOnClickListener(new LoggedInOrderClickListener(this));
        activity.findViewById(R.id.seats_buy).setOnClickListener(new MultiStatusClickListener(this));
        activity.findViewById(R.id.seats_ticket).setOnClickListener(new AllTicketsClickListener(this));
        activity.findViewById(R.id.other_more).setOnClickListener(new MoreClickListener(this));
        activity.findViewById(R.id.btn_sliding_stops).setOnClickListener(new AirportListClickListener(this));
        ((View) activity.findViewById(R.id.taxi_order_text).getParent()).setOnClickListener(new TaxiOrderClickListener());
    }

    /**
     * 绑定 Activity 到 Presenter 并进行初始化
     *
     * @param activity 需要绑定的Activity
     */
    public void attachActivity(final AccountActivity activity) {
        this.activity = activity;
        // Listeners are bound right after the activity is stored, because binding looks up views
        // through that activity.
        bindClickListeners();
    }

    /**
     * 绑定 Activity 并缓存头像占位图（initViews2 用它）
     */
    public void attach(AccountActivity activity) {
        // Order matters here: cacheNoLoadImage reads resources from the activity, and only
        // attachActivity sets it.
        attachActivity(activity);
        cacheNoLoadImage();
    }

    /**
     * 已登录时刷新订单、打车订单和消息的数量
     */
    public void refresh() {
        // Guests trigger no request; this check goes through UserApp, while the click listeners
        // check login through MyApp.
        if (UserApp.getInstance().isLoggedIn()) {
            queryMemberCount();
        }
    }

    /**
     * 用户资料已加载：按新的会话刷新数量
     */
    public void onDataLoaded() {
        refresh();
    }

    /**
     * 根据票状态查询票
     *
     * @param status 票状态
     */
    public void queryTicketsByStatus(String status) {
        // The callback keeps the status so that the ticket screen it opens receives the same
        // value.
        NoUseTicketCallback callback = new NoUseTicketCallback(this, activity, status);
        RequestParams params = new RequestParams(
                UserApp.getInstance().getBaseUrl(), "queryTicket",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        params.put("ticket_status", status);
        ApiRequest.send(params, callback);
    }

    /**
     * 根据订单号查询订单信息
     *
     * @param orderNo      订单号
     * @param numType      车票信息
     * @param createTime   创建时间
     * @param useTicketNum 可使用的票数
     * @param orderPrice   订单价格
     */
    protected void queryOrderInfo(String orderNo, String numType, String createTime, String useTicketNum, String orderPrice) {
        RequestParams params = new RequestParams(
                UserApp.getInstance().getBaseUrl(), "queryOrderInf",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        // 缓存查询到的订单信息一天
        params.setCacheTime(86400000L);
        params.put("orderNo", orderNo);
        // The order number and summary values are not sent to the server but handed to
        // OrderDetailCallback, so they are available when the detail reply arrives.
        OrderDetailCallback callback = new OrderDetailCallback(this, activity, orderNo, numType,
                createTime, useTicketNum, orderPrice);
        ApiRequest.send(params, callback);
    }

    /**
     * 读取会员数量
     */
    protected void queryMemberCount() {
        RequestParams params = new RequestParams(
                UserApp.getInstance().getBaseUrl(), "member_userinfo_count",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        // Counts are requested for the signed-in user's mobile number.
        params.put("mobile", UserApp.getInstance().getMobile());
        OrderCountCallback callback = new OrderCountCallback(this, activity, false);
        ApiRequest.send(params, callback);
    }

    /**
     * 根据订单状态查询订单列表
     *
     * @param status 订单状态
     */
    public void queryOrdersByStatus(String status) {
        // The callback keeps the status so that the order list screen receives it as an extra.
        OrderListCallback2 callback = new OrderListCallback2(this, activity, status);
        RequestParams params = new RequestParams(
                UserApp.getInstance().getBaseUrl(), "queryOrder",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        params.put("status", status);
        ApiRequest.send(params, callback);
    }

    /**
     * 缓存一个图片到系统用于替代图片加载
     */
    protected void cacheNoLoadImage() {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_no_load);
        // The placeholder is converted to a bitmap and stored in ImageLoader's shared cache under
        // the key img_no_load, where later lookups can find it by that key.
        ImageLoader.cache.put("img_no_load", CommonUtils.drawableToBitmap(drawable));
    }
}
