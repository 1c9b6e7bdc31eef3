/*
 * Handles taps on the seat area by switching the ticket type based on how many types exist. With
 * two, it alternates between them, using selectedIndex as the entry to show next. With one, it
 * refreshes that entry only when selectedIndex is 2. With more than two, it opens the
 * showTicketTypes dialog. Each switch resets the count to 1, shows the unit price as the total and
 * updates ticketTypeId.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.zhairbus.R;

import java.util.Map;

class TicketTypeToggleListener implements View.OnClickListener {
    final OrderFormController owner;

    TicketTypeToggleListener(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 当前有两种车票类型时，点击后切换显示的车票类型
        if (this.owner.tickets.size() == 2) {
            // init shows entry 0 and leaves selectedIndex at 1, so the first tap shows entry 1,
            // the next shows entry 0, and so on.
            if (this.owner.selectedIndex == 0) {
                this.owner.activity.ticketPriceView.setText(((Map) this.owner.tickets.get(this.owner.selectedIndex))
                        .get("favourable_price")
                        + "元");
                this.owner.ticketCount = 1;

                this.owner.activity.ticketCountView.setText("" + this.owner.ticketCount);
                // The label changes only for 全票价. Any other name leaves the previous label on
                // screen.
                if (((Map) this.owner.tickets.get(this.owner.selectedIndex)).get("type_name").equals("全票价")) {
                    this.owner.activity.ticketTypeView.setText("普通票");
                }
                // The total is the raw favourable_price value, neither multiplied nor formatted,
                // which matches a count of 1.
                this.owner.activity.totalPriceView.setText(("" + ((Map) this.owner.tickets
                        .get(this.owner.selectedIndex)).get("favourable_price")));
                // This cast requires ticket_type_id to be stored as a String.
                this.owner.ticketTypeId = ((String) ((Map) this.owner.tickets.get(this.owner.selectedIndex))
                        .get("ticket_type_id"));
                // Flipped after reading, so the next tap shows the other entry.
                this.owner.selectedIndex = 1;
                this.owner.activity.submitButton.setBackgroundResource(2130837532);
                this.owner.activity.cancelButton.setBackgroundResource(2130837770);
            } else if (this.owner.selectedIndex == 1) {
                this.owner.activity.ticketPriceView.setText(((Map) this.owner.tickets.get(this.owner.selectedIndex))
                        .get("favourable_price")
                        + "元");
                this.owner.ticketCount = 1;

                this.owner.activity.ticketCountView.setText("" + this.owner.ticketCount);

                // Only 学生价 is relabelled, as 学生票. Other names keep the previous label.
                if (((Map) this.owner.tickets.get(this.owner.selectedIndex)).get("type_name").equals("学生价")) {
                    this.owner.activity.ticketTypeView.setText("学生票");
                }
                this.owner.activity.totalPriceView.setText(("" + ((Map) this.owner.tickets
                        .get(this.owner.selectedIndex)).get("favourable_price")));
                this.owner.ticketTypeId = ((String) ((Map) this.owner.tickets.get(this.owner.selectedIndex))
                        .get("ticket_type_id"));
                this.owner.selectedIndex = 0;

                // Both count buttons get their starting backgrounds because the count is back at
                // 1.
                this.owner.activity.submitButton
                        .setBackgroundResource(R.drawable.plus_button);
                this.owner.activity.cancelButton
                        .setBackgroundResource(R.drawable.less_button_normal);
            }
            // 当前只有一种车票类型时
        }else if (this.owner.tickets.size() == 1) {
            // This branch runs only when selectedIndex is 2; the one type is at index 0.
            if (this.owner.selectedIndex == 2) {
                this.owner.activity.ticketPriceView.setText(((Map) this.owner.tickets
                        .get(0))
                        .get("favourable_price")
                        + "元");
                this.owner.ticketCount = 1;

                this.owner.activity.ticketCountView.setText("" + this.owner.ticketCount);

                // The single type is shown under its own name, without the relabelling the
                // two-type branch applies.
                this.owner.activity.ticketTypeView
                        .setText(((Map) this.owner.tickets.get(0))
                                .get("type_name").toString());
                this.owner.activity.totalPriceView
                        .setText(("" + ((Map) this.owner.tickets
                                .get(0)).get("favourable_price")));
                this.owner.ticketTypeId = ((String) ((Map) this.owner.tickets
                        .get(0)).get("ticket_type_id"));
                // Setting 1 means later taps do nothing here until selectedIndex is 2 again.
                this.owner.selectedIndex = 1;

                this.owner.activity.submitButton
                        .setBackgroundResource(R.drawable.plus_button);
                this.owner.activity.cancelButton
                        .setBackgroundResource(R.drawable.less_button_normal);
            }
        }// 多于两种车票类型时，显示车票类型列表
        else if (this.owner.tickets.size() > 2) {
            // The whole list goes to the dialog. The choice is applied by TicketTypeClickListener,
            // and selectedIndex is left unchanged.
            this.owner.showTicketTypes(this.owner.tickets);
        }
    }
}
