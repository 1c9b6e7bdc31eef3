/*
 * Applies the ticket type picked in the type dialog. It updates the label, price views and
 * ticketTypeId, resets the count to 1, restores both count button backgrounds and closes the
 * dialog.
 */
package com.evravik.zhairbus.search;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.evravik.zhairbus.R;

import java.util.Map;

class TicketTypeClickListener implements AdapterView.OnItemClickListener {
    final OrderFormController owner;
    private final Dialog dialog;

    TicketTypeClickListener(OrderFormController owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Each row is one map from tickets, read with the same keys that init uses.
        String price = ((Map) parent.getItemAtPosition(position)).get("favourable_price").toString();
        String typeName = ((Map) parent.getItemAtPosition(position)).get("type_name").toString();
        String typeId = ((Map) parent.getItemAtPosition(position)).get("ticket_type_id").toString();
        // 学生价 and 全票价 are shown as 学生票 and 普通票. Any other name is shown as is.
        if (typeName.equals("学生价"))
            this.owner.activity.ticketTypeView.setText("学生票");
        else if (typeName.equals("全票价"))
            this.owner.activity.ticketTypeView.setText("普通票");
        else
            this.owner.activity.ticketTypeView.setText(typeName);
        this.owner.ticketTypeId = typeId;
        // The total equals the unit price because the count returns to 1. The 元 suffix on the
        // price view is what the count buttons strip before parsing.
        this.owner.activity.totalPriceView.setText(String.valueOf(price));
        this.owner.activity.ticketPriceView.setText(price + "元");
        // totalPrice and payTotal keep their old values until the next count click recomputes
        // them.
        this.owner.ticketCount = 1;
        this.owner.activity.ticketCountView.setText("" + this.owner.ticketCount);
        this.owner.activity.submitButton.setBackgroundResource(R.drawable.plus_button);
        this.owner.activity.cancelButton.setBackgroundResource(R.drawable.less_button_normal);
        this.dialog.dismiss();
    }
}
