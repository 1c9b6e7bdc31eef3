/*
 * Acts on the channel chosen in the share dialog. Index 0 opens the SMS composer with the share
 * text in sms_body, and index 1 sends the text to a single WeChat chat. Both cases first leave
 * select mode, redraw the list and clear the selection strings, so the next share starts empty.
 * Any other index does nothing. The suffix 【机场快线】 is appended to shareText in both channels.
 */
package com.evravik.zhairbus.account;

import android.content.Intent;

import com.evravik.core.dialog.ChoiceListener;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

class ShareChannelListener implements ChoiceListener {
    final ShareClickListener parentListener;

    ShareChannelListener(ShareClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onChoice(int index) {
        switch (index) {
            case 0: {
                TicketSharePresenter presenter = parentListener.presenter;
                presenter.activity.toggleButton
                        .setBackgroundResource(R.drawable.evaluate_icon);
                presenter.selectMode = false;
                presenter.showTickets(presenter.tickets,
                        presenter.selectMode);

                presenter.selectedIds = "";
                presenter.selectedOrderNos = "";
                presenter.selectedStartTimes = "";
                presenter.selectedRoutes = "";
                presenter.selectedMobiles = "";
                // A new array holds only nulls, which the share loop treats as unselected rows.
                // This drops every earlier tick while keeping the array at the current ticket
                // count.
                presenter.ticketIds = new String[presenter.tickets.size()];
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.putExtra("sms_body", presenter.shareText + "【机场快线】");
                sendIntent.setType("vnd.android-dir/mms-sms");
                presenter.activity.startActivity(sendIntent);


            }
            break;
            case 1: {
                TicketSharePresenter presenter = parentListener.presenter;

                presenter.activity.toggleButton
                        .setBackgroundResource(R.drawable.evaluate_icon);
                presenter.selectMode = false;
                presenter.showTickets(presenter.tickets,
                        presenter.selectMode);

                presenter.selectedIds = "";
                presenter.selectedOrderNos = "";
                presenter.selectedStartTimes = "";
                presenter.selectedRoutes = "";
                presenter.selectedMobiles = "";
                presenter.ticketIds = new String[presenter.tickets.size()];

                MyApp app = MyApp.getInstance();
                // false picks a single chat rather than the timeline, and the app-wide wxApi held
                // by MyApp carries the request.
                presenter.shareToWeChat(app.weChatShare.wxApi, presenter.shareText + "【机场快线】", false);

            }
            break;
        }
    }
}
