/*
 * Caches one order row's child views; they are filled once at inflation and found again through
 * the view tag when the row is reused.
 */
package com.evravik.zhairbus.account;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder {
    TextView routeText;
    TextView ticketInfoText;
    TextView priceText;
    RelativeLayout firstLayout;
    Button statusButton;
    RelativeLayout extraLayout;
    RelativeLayout detailLayout;
    final OrderListAdapter adapter;

    public ViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
