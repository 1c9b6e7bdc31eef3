/*
 * Dials the number stored in the clicked view's tag, or shows a short message asking for a SIM
 * card when the device has none.
 */
package com.evravik.autotraffic.common.set;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

class DialClickListener implements View.OnClickListener {
    final AboutActivity activity;

    DialClickListener(AboutActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        if (CommonUtils.hasSim(v.getContext())) {
            // The view's tag must hold the number; a null tag throws here.
            IntentUtils.dial(activity, v.getTag().toString());
        } else {
            UserApp.showShortMessage("请插入SIM卡");
        }
    }
}
