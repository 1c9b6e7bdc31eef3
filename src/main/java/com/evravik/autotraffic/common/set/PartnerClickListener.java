/*
 * Opens QualityAppActivity from the More screen via UserApp.startActivityDirect, passing false and
 * null as the last two arguments.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;

class PartnerClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    PartnerClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        UserApp.startActivityDirect(presenter.activity, QualityAppActivity.class, false, null);
    }
}
