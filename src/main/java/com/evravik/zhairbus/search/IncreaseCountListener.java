/*
 * Handles the plus button. It raises the shared ticketCount by one up to the ticket_num limit,
 * shows it, and recomputes totalPrice and payTotal from the unit price on screen, mirroring
 * DecreaseCountListener.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import java.text.DecimalFormat;

class IncreaseCountListener implements View.OnClickListener {
    final OrderFormController owner;

    IncreaseCountListener(OrderFormController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any click moves the count away from the lower bound, so the minus button's background is
        // reset first.
        this.owner.activity.cancelButton.setBackgroundResource(2130837572);
        // ticketNum is a string and is parsed again on every click. With a limit of 5 and a count
        // of 4, this click reaches 5 and the plus button's background changes.
        if (this.owner.ticketCount == -1 + Integer.valueOf(this.owner.ticketNum).intValue())
            this.owner.activity.submitButton.setBackgroundResource(2130837512);
        // When the count already equals the limit, only the backgrounds change.
        if (this.owner.ticketCount != Integer.valueOf(this.owner.ticketNum).intValue()) {
            OrderFormController countOwner = this.owner;
            countOwner.ticketCount = (1 + countOwner.ticketCount);
            this.owner.activity.ticketCountView.setText("" + this.owner.ticketCount);
            OrderFormController priceOwner = this.owner;
            // For example, "20元" with a new count of 3 gives 60.0, shown as "60.0".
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
