/*
 * Click handler that starts a phone call to the number held in the clicked view's tag when a SIM
 * card is present, and otherwise shows a short message.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.core.utils.CommonUtils;
import com.evravik.core.utils.IntentUtils;

/*
 * 有SIM卡时拨打电话
 */
class CallListener implements View.OnClickListener {

    final AttentionUsActivity activity;

    CallListener(AttentionUsActivity attentionusactivity)
    {
        super();
        activity = attentionusactivity;
    }

    public void onClick(View view)
    {
        // The number is read from the view's tag, so the layout has to set one on that view.
        if(CommonUtils.hasSim(view.getContext()))
            IntentUtils.callPhone(activity, view.getTag().toString());
        else
        	UserApp.showShortMessage("请插入SIM卡");
    }
}
