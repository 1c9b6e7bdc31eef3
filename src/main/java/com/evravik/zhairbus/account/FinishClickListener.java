/*
 * A view click handler that closes the presenter's activity; updateViews sets it on the back
 * button.
 */
package com.evravik.zhairbus.account;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    
    final UseTicketDetailPresenter presenter;
    
    FinishClickListener(UseTicketDetailPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public void onClick(View v) {
        this.presenter.activity.finish();
    }
    
}
