/*
 * Ticket check button on the detail screen: the view's tag decides whether this ticket's check
 * dialog opens or a not-yet-time toast appears.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.core.user.UserApp;

class CheckTicketClickListener2 implements View.OnClickListener {
    final UseTicketDetailPresenter owner;
    private final String ticketNo;

    CheckTicketClickListener2(UseTicketDetailPresenter owner, String ticketNo) {
        this.owner = owner;
        this.ticketNo = ticketNo;
    }

    @Override
    public void onClick(View v) {
        // Only the tag string 1 allows checking, and the view must carry a tag, since a null tag
        // throws here.
        if ("1".equals(v.getTag().toString())) {
            owner.showCheckTicketDialog(ticketNo, owner.orderNo);
        } else {
            UserApp.showShortToast(owner.activity, "未到检票时间不能操作！");
        }
    }
}
