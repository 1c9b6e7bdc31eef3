/*
 * Handles a pick in the weibo list dialog by opening the URL at the same index in the activity's
 * weiboUrls, then closing the dialog.
 */
package com.evravik.autotraffic.common.set;

import android.content.DialogInterface;

import com.evravik.core.utils.IntentUtils;

class WeiboItemListener implements DialogInterface.OnClickListener {
    final WeiboPickerListener owner;

    WeiboItemListener(WeiboPickerListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.openUrl(owner.presenter.activity, owner.presenter.activity.weiboUrls[which]);
        dialog.dismiss();
    }
}
