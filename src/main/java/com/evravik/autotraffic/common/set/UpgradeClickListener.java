/*
 * Each tap runs AppVersionChecker.checkVersion for the More screen's activity.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.autotraffic.common.version.AppVersionChecker;

class UpgradeClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    UpgradeClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        AppVersionChecker.checkVersion(presenter.activity);
    }
}
