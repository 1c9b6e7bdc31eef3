/*
 * Click handler that copies the activity's serviceNumber string to the clipboard through
 * ClipboardHelper.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.autotraffic.common.helpers.ClipboardHelper;

class ShareServiceListener implements View.OnClickListener {

    final AttentionUsActivity activity;

    ShareServiceListener(AttentionUsActivity attentionusactivity)
    {
        super();
        activity = attentionusactivity;
    }

    public void onClick(View view)
    {
    	ClipboardHelper.copyText(activity, "", activity.serviceNumber);
    }
}
