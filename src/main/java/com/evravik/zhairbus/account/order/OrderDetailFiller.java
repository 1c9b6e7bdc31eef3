/*
 * Fills the order detail screen from the "dataMap" extra it was opened with. bindView reads the
 * "orderInf" map and shows the id, status, addresses and call time, then hands status "1" and "4"
 * orders to OrderStatusHelper and status "2" orders to DriverInfoController. Both helpers reach
 * this object's fields through the activity, so bindView must run before either of them.
 */
package com.evravik.zhairbus.account.order;

import com.evravik.core.user.UserApp;

import java.util.Map;

public class OrderDetailFiller {

    /**
     * Holds the whole extra, and DriverInfoController reads its "orderDetailInf" entry.
     */
    Map dataMap;
    TaxiOrderDetailActivity activity;
    /**
     * Status codes: "1" is waiting, "2" is success, and "3" and "4" are failed. Any other value
     * leaves the status text unset.
     */
    String callStatus;
    Map orderInfo;
    OrderStatusHelper statusHelper = new OrderStatusHelper();
    DriverInfoController driverController = new DriverInfoController();

    private void bindBackButton() {
        activity.backButton.setOnClickListener(new DetailBackClickListener(
                this));
    }

    protected void refresh() {
    }

    public void bindView(TaxiOrderDetailActivity activity) {
        this.activity = activity;
        bindBackButton();
        dataMap = (Map) activity.getIntent().getExtras()
                .getSerializable("dataMap");
        if (dataMap.get("orderInf") != null) {
            orderInfo = (Map) dataMap.get("orderInf");
            callStatus = (String) orderInfo.get("call_status");
            String orderType = (String) orderInfo.get("order_type");
            activity.orderIdText.setText((String) orderInfo.get("order_id"));
            if ("1".equals(callStatus)) {
                activity.statusText.setText("等待中");
            } else if ("2".equals(callStatus)) {
                activity.statusText.setText("成功");
            } else if ("3".equals(callStatus) || "4".equals(callStatus)) {
                activity.statusText.setText("失败");
            }
            // Order types "1" and "2" swap which stored address goes in the main field and which
            // label it gets, while other types leave both fields untouched.
            if ("1".equals(orderType)) {
                activity.addressLabelText.setText("目的地：");
                activity.addressText.setText((String) orderInfo
                        .get("call_address"));
                activity.otherAddressText.setText((String) orderInfo
                        .get("to_address"));
            } else if ("2".equals(orderType)) {
                activity.addressLabelText.setText("出发地：");
                activity.addressText
                        .setText((String) orderInfo.get("to_address"));
                activity.otherAddressText.setText((String) orderInfo
                        .get("call_address"));
            }
            String ctime = (String) orderInfo.get("call_time");
            // A value in yyyy-MM-dd HH:mm:ss form, 19 characters long, is cut to its first 16
            // characters, which drops the seconds.
            if (ctime.length() > 16) {
                activity.callTimeText.setText(ctime.substring(0, 16));
            } else {
                activity.callTimeText.setText(ctime);
            }
            // Status "3" calls neither helper.
            if ("1".equals(callStatus)) {
                statusHelper.bindStatus(activity);
            } else if ("2".equals(callStatus)) {
                driverController.bindDriver(activity);
            } else if ("4".equals(callStatus)) {
                statusHelper.bindStatus(activity);
            }
        } else {
            UserApp.showShortToast(activity, "暂无订单信息");
        }
    }
}
