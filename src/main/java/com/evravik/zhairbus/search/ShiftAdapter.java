/*
 * Binds a list of shift maps to recycled row views. A click on a row fetches that shift's detail
 * from the queryShiftInf service. Each row's child views are cached in a holder stored in the
 * view's tag. Every bind recolours the row by shift status, builds the price and discount text,
 * and attaches a fresh click listener that holds the row's map. The detail reply is written into
 * the protected fields, which ShiftInfoCallback then copies into the order screen's bundle, so
 * those fields hold only the most recently loaded shift.
 */
package com.evravik.zhairbus.search;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.net.RequestParams;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 班次列表展示适配器
 */
public class ShiftAdapter extends BaseAdapter {
    /**
     * Created with the adapter, so it uses the looper of the thread that constructs the adapter;
     * EnableItemTask posts here to re-enable a clicked row.
     */
    Handler handler = new EnableHandler(this);
    SearchResultActivity activity;
    // 班次列表数据
    private List items;
    private LayoutInflater inflater;
    /**
     * Search date given at construction; row clicks pass it as the shift date of the detail
     * request, not a date taken from the row map.
     */
    protected String date;
    protected String startCity;
    protected String endCity;
    /**
     * startTime through price are set by ShiftInfoCallback from the detail reply just before the
     * order screen opens; price is reset to null there.
     */
    protected String startTime;
    protected String arriveTime;
    protected String servicePrice;
    protected String startStation;
    protected String arriveStation;
    protected String shiftDate;
    protected String sysDate;
    protected String surplusTicket;
    protected String ticketNum;
    protected String price;
    // Handler message code
    private final int enableMessage = 1001;

    // 构造方法
    public ShiftAdapter(SearchResultActivity activity, List items, String date, String startCity, String endCity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The list is read on each getCount, getItem and getView, and every element must be a Map
        // or the cast in getView throws.
        this.items = items;
        this.date = date;
        this.startCity = startCity;
        this.endCity = endCity;
    }

    /**
     * Sends a detail request for one shift; the reply goes to ShiftInfoCallback, which gets the
     * full date string as its query date and opens the order screen on success.
     */
    public void loadShiftInfo(String sectionId, String shiftDate) {
        ShiftInfoCallback callback = new ShiftInfoCallback(this, activity, "加载需要时间，请耐心等待", shiftDate);
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "queryShiftInf", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.put("sectionId", sectionId);
        // Only the first ten characters are sent, so the date string must be at least ten
        // characters long or substring throws.
        params.put("date", shiftDate.substring(0, 10));
        ApiRequest.send(params, callback);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View convertView, ViewGroup vg) {
        ShiftViewHolder holder;
        // Inflation and child lookups happen only for a new view; a recycled view reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bus_columnslist_item, null);
            holder = new ShiftViewHolder(this);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.spinner_left);
            holder.rightIcon = (ImageView) convertView.findViewById(R.id.tv_show_standard);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.bus_start_time);
            holder.arriveTimeView = (TextView) convertView.findViewById(R.id.bus_arrive_time);
            holder.startStationView = (TextView) convertView.findViewById(R.id.text_left_station);
            holder.endStationView = (TextView) convertView.findViewById(R.id.text_right_station);
            holder.byWayView = (TextView) convertView.findViewById(R.id.text_by_way);
            holder.priceView = (TextView) convertView.findViewById(R.id.text_price);
            holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.statusView = (TextView) convertView.findViewById(R.id.text_ticket);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.lin_bus_time);
            holder.bookableLayout = (RelativeLayout) convertView.findViewById(R.id.rel_bus_goto_order);
            holder.soldOutView = convertView.findViewById(R.id.view_sold_out);
            convertView.setTag(holder);
        } else {
            holder = (ShiftViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may still carry the red seat colour set for
        // the 紧张 case below.
        holder.statusView.setTextColor(activity.getResources().getColor(R.color.black_deep));
        Map map = (Map) items.get(position);
        String seatsLeft = (String) map.get("surplus_ticket");
        // A missing seat count shows as "--".
        if (seatsLeft == null) {
            seatsLeft = "--";
        }
        holder.startTimeView.setText((CharSequence) map.get("start_time"));
        if (map.get("arrive_time") != null) {
            holder.arriveTimeView.setText((String) map.get("arrive_time"));
        } else {
            holder.arriveTimeView.setText("");
        }
        holder.startStationView.setText((CharSequence) map.get("start_station"));
        holder.endStationView.setText((CharSequence) map.get("end_station"));
        // A missing or empty via-stops value shows a fixed escaped placeholder instead.
        if (map.get("by_way_of") == null || map.get("by_way_of").equals("")) {
            holder.byWayView.setText("\u65E0");
        } else {
            String byWay = map.get("by_way_of").toString();
            holder.byWayView.setText((new StringBuilder()).append("")
                    .append(byWay).toString());
        }
        String price = (String) map.get("price");
        String favourable = (String) map.get("favourable_price");
        // The favourable price is shown when present and non-empty, otherwise the plain price,
        // each after a fixed escaped prefix character.
        if (map.get("favourable_price") == null || map.get("favourable_price").equals("")) {
            holder.priceView.setText((new StringBuilder("\uFFE5")).append(price).toString());
        } else {
            holder.priceView.setText((new StringBuilder("\uFFE5")).append(favourable).toString());
        }
        // Discount is ten times favourable divided by price, formatted to one decimal with an
        // escaped suffix; e.g. 45 over 50 gives 9.0. Both strings must parse as floats, or
        // Float.valueOf throws. Equal prices show no discount.
        if (favourable != null && !favourable.equals("")) {
            if (!price.equals(favourable)) {
                float discount = 10F * (Float.valueOf(favourable).floatValue() / Float.valueOf(price).floatValue());
                DecimalFormat decimalformat = new DecimalFormat("##0.0");
                holder.discountView.setText((new StringBuilder()).append(decimalformat.format(discount)).append("\u6298").toString());
            } else {
                holder.discountView.setText("");
            }
        } else {
            holder.discountView.setText("");
        }
        // Status "1" sets the active icons and colours, shows the booking area and hides the
        // sold-out view; status "2" greys the row, hides the booking area and shows the sold-out
        // view. Both branches set the same properties, which recycled views depend on. Any other
        // or missing status changes only the seat text, so the rest keeps whatever the view showed
        // before.
        if (map.get("shift_status") != null && !map.get("shift_status").equals("")) {
            String status = (map.get("shift_status")).toString();
            if (status.equals("1")) {
                holder.statusView.setText(seatsLeft);
                if ("紧张".equals(seatsLeft)) {
                    holder.statusView.setTextColor(Color.parseColor("#F40207"));
                }
                holder.leftIcon.setImageResource(R.drawable.spinner_left);
                holder.rightIcon.setImageResource(R.drawable.tv_show_standard);
                holder.priceView.setTextColor(Color.parseColor("#F15E0C"));
                holder.startTimeView.setTextColor(Color.parseColor("#198AC3"));
                holder.arriveTimeView.setTextColor(Color.parseColor("#198AC3"));
                holder.soldOutView.setVisibility(View.GONE);
                holder.bookableLayout.setVisibility(View.VISIBLE);
                holder.rowLayout.setBackgroundResource(R.drawable.bg_single_list_item_selector);
            } else if (status.equals("2")) {
                holder.statusView.setText("--");
                holder.leftIcon.setImageResource(R.drawable.spinner_left_disable);
                holder.rightIcon.setImageResource(R.drawable.tv_show_standard_disable);
                holder.priceView.setTextColor(Color.parseColor("#7e7e7e"));
                holder.startTimeView.setTextColor(Color.parseColor("#7e7e7e"));
                holder.arriveTimeView.setTextColor(Color.parseColor("#7e7e7e"));
                holder.bookableLayout.setVisibility(View.GONE);
                holder.soldOutView.setVisibility(View.VISIBLE);
                holder.rowLayout.setBackgroundResource(R.color.right_bg_color);
            }
        } else {
            holder.statusView.setText("--");
        }
        // A new listener on each bind ties the click to this row's current map, so a recycled view
        // never opens the shift it showed earlier.
        holder.rowLayout.setOnClickListener(new ShiftClickListener(this, holder, map));
        return convertView;
    }
}
