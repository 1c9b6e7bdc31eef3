/*
 * Drives the apply-refund screen. initView reads the order number, ticket list and refund fee from
 * the activity's intent, inflates one checkable row per ticket, and wires the back and submit
 * buttons. Tapping a row or its check button toggles an entry in selectedTickets, which the submit
 * listener joins into the ticket list for cancelOrder. initView must run before any listener
 * fires, because every listener reads activity and the fields initView sets.
 */
package com.evravik.zhairbus.account;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundController {

    public ApplyRefundActivity activity;
    String orderNo;
    String refundFee;
    /**
     * Keys are the selected raw ticket numbers and the values are empty strings, so the map works
     * as a set and selecting the same ticket twice keeps one entry.
     */
    Map selectedTickets = new HashMap();
    private List tickets;

    // The button tag "0" means unchecked, "1" means checked
    void toggleTicket(TicketViewHolder holder, String ticketNo) {
        // Any tag other than "0", including null, takes the else branch and marks the ticket
        // unchecked.
        if ("0".equals(holder.checkButton.getTag())) {
            holder.checkButton.setTag("1");
            holder.checkButton.setBackgroundResource(R.drawable.icon_check);
            this.selectedTickets.put(ticketNo, "");
        } else {
            holder.checkButton.setTag("0");
            holder.checkButton.setBackgroundResource(R.drawable.icon_uncheck);
            this.selectedTickets.remove(ticketNo);
        }
    }

    public void bindListeners() {
        activity.backButton.setOnClickListener(new CloseClickListener(this));
        activity.submitButton.setOnClickListener(new RefundClickListener2(this));
    }

    public void initView(ApplyRefundActivity activity) {
        this.activity = activity;

        if (this.activity.getIntent().getExtras() != null) {
            this.orderNo = this.activity.getIntent().getExtras().getString("orderNo");
            this.tickets = (List) this.activity.getIntent().getExtras().getSerializable("ticketList");
        }
        // With no "refundMoney" extra the fee defaults to "0", which the submit dialog treats as
        // no fee.
        if (this.activity.getIntent().getStringExtra("refundMoney") != null)
            this.refundFee = this.activity.getIntent().getStringExtra("refundMoney");
        else {
            this.refundFee = "0";
        }

        if ((this.tickets != null) && (this.tickets.size() > 0)) {
            // Existing rows are cleared before new ones are added; with no tickets the layout
            // keeps whatever it already held.
            this.activity.contentLayout.removeAllViews();
            for (int i = 0; i < this.tickets.size(); i++) {
                TicketViewHolder holder = new TicketViewHolder(this);
                View view = LayoutInflater.from(this.activity).inflate(R.layout.refund_ticket_item, null);
                holder.checkButton = ((ImageButton) view.findViewById(R.id.btn_check));
                holder.ticketNoLabel = ((TextView) view.findViewById(R.id.ticket_no_label));
                holder.ticketNoText = ((TextView) view.findViewById(R.id.ticket_no_text));
                holder.ticketTypeText = ((TextView) view.findViewById(R.id.ticket_personType));

                Map ticket = (Map) this.tickets.get(i);
                // The number is grouped in thousands and the separators are replaced with spaces
                // for display, so "123456789" shows as "123 456 789". Selection still uses the raw
                // number.
                long ticketNoLong = Long.parseLong((String) ticket.get("ticket_no"));
                String ticketNo = new DecimalFormat(",###").format(ticketNoLong).replaceAll(",", " ");
                String ticketType = (String) ticket.get("ticket_type");
                // For a type containing "@", only the segment after the first "@" is shown.
                if (ticketType.indexOf("@") > -1) {
                    ticketType = ticketType.split("@")[1];
                }
                holder.ticketNoLabel.setText("票号" + (i + 1) + "：");
                holder.ticketNoText.setText(ticketNo);

                if (ticketType.contains("学生价")) {
                    ticketType = ticketType.replace("学生价", "学生票");
                }
                if (ticketType.contains("全票价")) {
                    ticketType = ticketType.replace("全票价", "普通票");
                }
                holder.ticketTypeText.setText(ticketType);

                // The check button and the whole row toggle the same ticket, so a tap on either
                // flips its state.
                holder.checkButton.setOnClickListener(new TicketCheckListener2(this, holder, ticket));
                view.setOnClickListener(new TicketRowListener(this, holder, ticket));
                this.activity.contentLayout.addView(view);
            }
        }

        bindListeners();
    }

    public void onDestroy() {
    }

    /**
     * Sends coachCancelOrderService with the order number and the comma-joined ticket codes; the
     * base URL and city fields come from the UserApp singleton.
     */
    protected void cancelOrder(String orderNo, String tickets) {
        CancelOrderCallback3 listener = new CancelOrderCallback3(this, activity);
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "coachCancelOrderService", UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.put("order_no", orderNo);
        params.put("ticket_codes", tickets);
        ApiRequest.send(params, listener);
    }
}
