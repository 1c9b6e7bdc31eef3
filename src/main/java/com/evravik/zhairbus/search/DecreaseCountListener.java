/*
 * Handles the minus button. It lowers the shared ticketCount by one, stopping at minTicketNum,
 * shows the new count, and recomputes totalPrice and payTotal from the unit price on screen, in
 * the same way as IncreaseCountListener.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import java.text.DecimalFormat;

class DecreaseCountListener implements View.OnClickListener {
    final OrderFormController owner;

    DecreaseCountListener(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.activity.submitButton.setBackgroundResource(2130837532);
        // One step above the minimum, this click reaches the minimum, so the minus button's
        // background is switched before the count changes.
        if (this.owner.ticketCount == 1 + this.owner.minTicketNum)
            this.owner.activity.cancelButton.setBackgroundResource(2130837770);
        // At the minimum only the backgrounds change. minTicketNum is 1, or 0 when the ticket_num
        // extra was 0.
        if (this.owner.ticketCount != this.owner.minTicketNum) {
            OrderFormController countOwner = this.owner;
            countOwner.ticketCount = (-1 + countOwner.ticketCount);
            this.owner.activity.ticketCountView.setText("" + this.owner.ticketCount);
            OrderFormController priceOwner = this.owner;
            // The unit price is parsed from the price text after the 元 suffix is removed. For
            // example, "12.5元" with a new count of 2 gives 25.0, shown as "25.0" by the
            // one-decimal pattern.
            priceOwner.totalPrice = (Float.valueOf(this.owner.activity.ticketPriceView
                    .getText().toString().replace("元", ""))
                    .floatValue() * Float
                    .valueOf(this.owner.ticketCount).floatValue());
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            this.owner.payTotal = this.owner.totalPrice;
            this.owner.activity.totalPriceView.setText(decimalFormat
                    .format(this.owner.payTotal));
        }
    }
}
