/*
 * Each tap loads the help list through a new HelpListLoader for the presenter's activity.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class HelpListClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    HelpListClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        new HelpListLoader(presenter.activity).loadHelpList();
    }
}
