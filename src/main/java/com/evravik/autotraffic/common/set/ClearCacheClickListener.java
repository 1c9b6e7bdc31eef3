/*
 * Asks MorePresenter for its clear-cache dialog, so the tap itself clears nothing.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    ClearCacheClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
        presenter.showClearCacheDialog();
    }
}
