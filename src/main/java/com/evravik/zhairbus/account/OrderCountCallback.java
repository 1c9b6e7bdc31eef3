/*
 * Fills the account page's order counters from a server response. It reads a comma-separated
 * "orderCount" string plus optional "taxiOrderCount" and "msgCount" entries from the response data
 * map and writes them into TextViews of the presenter's activity. Errors are ignored, so the views
 * keep their previous text.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.widget.TextView;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.zhairbus.R;

import java.util.Map;

class OrderCountCallback extends RequestListener {

    final AccountPresenter page;

    OrderCountCallback(AccountPresenter page, Context context, boolean showProgress) {
        super(context, showProgress);
        this.page = page;
    }

    public void showOrderCounts(Response response) {
        int unpay = 0;
        int current = 0;
        int ended = 0;
        Map map = (Map) response.getData();
        String[] counts = null;
        // "orderCount" holds three comma-separated counts
        if (map.get("orderCount") != null) {
            counts = ((String) map.get("orderCount")).split(",");
            // The parts are taken in the order unpay, ended, current: "2,5,1" gives unpay 2, ended
            // 5, current 1. Without the key, all three stay 0 and the views show 0.
            unpay = Integer.parseInt(counts[0]);
            ended = Integer.parseInt(counts[1]);
            current = Integer.parseInt(counts[2]);
        }
        ((TextView) this.page.activity.findViewById(R.id.text1)).setText(new StringBuilder(String.valueOf(unpay))
                .toString());
        ((TextView) this.page.activity.findViewById(R.id.text3)).setText(new StringBuilder(String.valueOf(current))
                .toString());
        ((TextView) this.page.activity.findViewById(R.id.text2)).setText(new StringBuilder(String.valueOf(ended))
                .toString());
        // Both of these entries are optional; when one is missing, its view keeps whatever text it
        // already had.
        if (map.get("taxiOrderCount") != null) {
            ((TextView) this.page.activity.findViewById(R.id.taxi_order_text)).setText("" + map.get("taxiOrderCount"));
        }
        if (map.get("msgCount") != null) {
            ((TextView) this.page.activity.findViewById(R.id.text)).setText((CharSequence) map.get("msgCount"));
        }
    }

    @Override
    public void onSuccess(Object result) {
        showOrderCounts((Response) result);
    }

    @Override
    public void onError(String code, String msg) {
    }
}
