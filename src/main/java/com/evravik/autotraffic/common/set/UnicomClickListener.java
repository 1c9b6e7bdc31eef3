/*
 * An empty handler that only holds the MorePresenter it is built with.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

/**
 * The library's row has no action of its own: the app's More screen binds its listener to the same
 * row after the base.
 */
class UnicomClickListener implements View.OnClickListener {
    final MorePresenter presenter;

    UnicomClickListener(MorePresenter presenter) {
        this.presenter = presenter;
    }

    public void onClick(View v) {
    }
}
