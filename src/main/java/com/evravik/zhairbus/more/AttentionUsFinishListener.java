/*
 * Click handler that closes the AttentionUsActivity it was built with by calling finish.
 */
package com.evravik.zhairbus.more;

import android.view.View;

class AttentionUsFinishListener implements View.OnClickListener {

    final AttentionUsActivity activity;

    AttentionUsFinishListener(AttentionUsActivity attentionusactivity)
    {
        super();
        activity = attentionusactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
