/*
 * Back button of QualityAppActivity: finishes it.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

class QualityAppBackListener implements View.OnClickListener {
    final QualityAppActivity activity;

    QualityAppBackListener(QualityAppActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
