/*
 * Handles the back button of the ticket list. In select mode it leaves select mode and redraws the
 * list with the normal icon; otherwise it closes the activity.
 */
package com.evravik.zhairbus.account;

import android.view.View;

import com.evravik.zhairbus.R;

class BackClickListener implements View.OnClickListener {
    final TicketSharePresenter presenter;

    BackClickListener(TicketSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.selectMode) {
            presenter.activity.toggleButton
                    .setBackgroundResource(R.drawable.evaluate_icon);
            // selectMode is cleared before showTickets so that the rebuilt adapter is created in
            // normal mode.
            presenter.selectMode = false;
            presenter.showTickets(presenter.tickets,
                    presenter.selectMode);
        } else {
            presenter.activity.finish();
        }
    }
}
