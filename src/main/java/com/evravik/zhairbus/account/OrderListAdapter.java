/*
 * Backs MyOrderActivity's order list with raw maps, one per order. getView reuses rows through a
 * ViewHolder stored as the view's tag and formats the route, price and ticket counts. It picks a
 * status label and color from the activity's orderHelper.status filter, the row's ticket counts
 * and its departure time. Each bound row gets an OrderClickListener that calls queryOrderDetail,
 * whose OrderQueryCallback2 opens the detail screen.
 */
package com.evravik.zhairbus.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.HttpHelper;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.ConvertUtils;
import com.evravik.zhairbus.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lists order maps for MyOrderActivity. Rows are filled only when orderHelper.status is "2" or
 * "1,3,4,6,8", and each of these two states picks its own set of status labels.
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Package-visible so the click listener and callback can reach orderHelper and use the
     * activity as context for toasts and navigation.
     */
    MyOrderActivity activity;
    private List orders;
    private LayoutInflater inflater;

    public OrderListAdapter(MyOrderActivity activity, List orders) {
        this.inflater = LayoutInflater.from(activity);
        this.orders = orders;
        this.activity = activity;
    }

    /**
     * numType is the ticket text currently shown in the row; it and the other row values are
     * handed to the callback unchanged.
     */
    protected void queryOrderDetail(String orderNo, String numType, String createTime, String useTicketNum, String orderPrice) {
        RequestParams params = new RequestParams(UserApp.getInstance()
                .getBaseUrl(), "queryOrderInf", UserApp.getInstance()
                .cityCode, UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        // one day
        params.setCacheTime(1 * 24 * 60 * 60 * 1000L);
        params.addParam("orderNo", orderNo);

        // orderNo is the only request parameter. The other arguments never reach the server and
        // only travel through the callback into the detail bundle.
        ApiRequest.send(params, new OrderQueryCallback2(this, activity, orderNo, numType, createTime, useTicketNum, orderPrice));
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
        // Ids are list positions, so they do not follow an order if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row gets its holder filled once and stored as the tag. A recycled row gets its
        // holder back from the tag instead of searching the views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_list, null);
            holder = new ViewHolder(this);

            holder.routeText = (TextView) convertView.findViewById(R.id.txtHhz);
            holder.ticketInfoText = (TextView) convertView.findViewById(R.id.ticketinf);
            holder.priceText = (TextView) convertView.findViewById(R.id.txtJine);
            holder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.firstLayout);
            holder.statusButton = (Button) convertView.findViewById(R.id.zhuangtai);
            holder.extraLayout = (RelativeLayout) convertView.findViewById(R.id.extraLayout);
            holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.detailLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (orders.size() != 0) {
            Map orderMap = (Map) orders.get(position);

            String line_no = (String) orderMap.get("line_no");
            // Despite its name, this holds the row's create_time, which becomes the click
            // listener's createTime.
            String order_no = (String) orderMap.get("create_time");

            // Only the "2" and "1,3,4,6,8" filters bind text and a listener. Under any other
            // filter, a recycled row keeps whatever it showed before.
            if (activity.orderHelper.status != null
                    && !activity.orderHelper.status.equals("")) {
                if (activity.orderHelper.status.equals("2")
                        || activity.orderHelper.status.equals(
                        "1,3,4,6,8")) {
                    String start_station = (String) orderMap
                            .get("start_station");
                    String arrive_station = (String) orderMap.get("arrive_station");
                    // Each row must carry ticket_num, useticketnum and refundticketnum as decimal
                    // strings for Integer.parseInt, and must have a ticket_inf.
                    int ticket_num = Integer.parseInt((String) orderMap.get("ticket_num"));
                    String order_no2 = (String) orderMap.get("order_no");
                    String pay_money = (String) orderMap.get("pay_money");
                    String start_time = (String) orderMap.get("start_time");
                    final int useticketnum = Integer.parseInt((String) orderMap
                            .get("useticketnum"));
                    final String order_status = (String) orderMap
                            .get("order_status");
                    int refundticketnum = Integer
                            .parseInt((String) orderMap
                                    .get("refundticketnum"));
                    String ticket_inf = (String) orderMap.get("ticket_inf");

                    // ticket_inf holds "name:count" pairs separated by commas. For example,
                    // "A:2,B:1" becomes "A2张/B1张/" in the loop, and trimming the last character
                    // gives "A2张/B1张".
                    if (ticket_inf.contains(",")) {
                        String[] s = ticket_inf.split(",");
                        String ticketInfo = "";
                        for (int i = 0; i < s.length; i++) {
                            ticketInfo = ticketInfo
                                    + (s[i].replaceAll(":", "")) + "张/";
                        }
                        // Both branches rename price types to ticket types after removing the
                        // colons; replace changes every occurrence.
                        if (ticketInfo != null) {

                            ticketInfo = ticketInfo.substring(0, ticketInfo
                                    .length() - 1);

                        }
                        if (ticketInfo.contains("学生价")) {
                            ticketInfo = ticketInfo.replace("学生价",
                                    "学生票");
                        }
                        if (ticketInfo.contains("全票价")) {
                            ticketInfo = ticketInfo.replace("全票价",
                                    "普通票");
                        }
                        holder.ticketInfoText.setText(ticketInfo);

                    } else {

                        // A single kind such as "A:1" becomes "A1", and the count suffix added
                        // below gives "A1张".
                        ticket_inf = ticket_inf.replaceAll(":", "");
                        if (ticket_inf.contains("学生价")) {
                            ticket_inf = ticket_inf.replace("学生价", "学生票");
                        }
                        if (ticket_inf.contains("全票价")) {
                            ticket_inf = ticket_inf.replace("全票价", "普通票");
                        }
                        holder.ticketInfoText
                                .setText(ticket_inf + "张");
                    }

                    holder.routeText.setText(start_station + "→"
                            + arrive_station);
                    holder.priceText.setText(pay_money + "元");

                    // Under the "2" filter only order_status "2" sets the button. Other rows keep
                    // the button's previous look.
                    if (activity.orderHelper.status.equals("2")) {
                        if ("2".equals(order_status)) {
                            holder.statusButton.setBackgroundResource(
                                    R.drawable.order_yellow);
                            holder.statusButton.setText("待付款");
                        }
                    } else if (activity.orderHelper.status.equals("1,3,4,6,8")) {
                        // The first matching rule wins: status 3 or 4, then 6, then all tickets
                        // used, then any refunded ticket, then the departure-time check.
                        if ("3".equals(order_status) || "4".equals(order_status)) {
                            holder.statusButton.setBackgroundResource(
                                    R.drawable.order_red);
                            holder.statusButton.setText("退款单");
                        } else if ("6".equals(order_status)) {
                            holder.statusButton.setBackgroundResource(
                                    R.drawable.order_orange);
                            holder.statusButton.setText("处理中");
                        } else {
                            // For example, ticket_num 3 with useticketnum 3 shows the used label;
                            // useticketnum 1 with refundticketnum 1 shows the processing label.
                            if (useticketnum == ticket_num) {
                                holder.statusButton.setBackgroundResource(
                                        R.drawable.order_red);
                                holder.statusButton.setText("已使用");
                            } else {
                                if (refundticketnum > 0) {
                                    holder.statusButton.setBackgroundResource(
                                            R.drawable.order_orange);
                                    holder.statusButton.setText("处理中");
                                } else {

                                    // start_time must follow the "yyyy-MM-dd HH:mm" pattern to be
                                    // parsed.
                                    Date date = ConvertUtils.parseDateWithFormat(start_time, "yyyy-MM-dd HH:mm");

                                    // departure time already passed on the server clock
                                    if (HttpHelper.serverDate.after(date)) {
                                        holder.statusButton
                                                .setBackgroundResource(
                                                        R.drawable.order_red);
                                        holder.statusButton
                                                .setText("已过期");
                                    } else {
                                        holder.statusButton
                                                .setBackgroundResource(
                                                        R.drawable.order_yellow);
                                        holder.statusButton
                                                .setText("未使用");
                                    }
                                }
                            }
                        }
                    }

                    // Each bind sets a new listener, replacing the one from the order this view
                    // showed before.
                    holder.detailLayout
                            .setOnClickListener(new OrderClickListener(this, orderMap, holder, order_no, useticketnum, pay_money));
                }
            }
        }
        return convertView;
    }

}
