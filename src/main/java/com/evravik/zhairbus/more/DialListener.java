/*
 * Click handler that opens the clicked view's tag text as a URL through IntentUtils.openUrl, using
 * the activity as context.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.core.utils.IntentUtils;

class DialListener  implements View.OnClickListener{
	
	final AttentionUsActivity activity;

	DialListener(AttentionUsActivity attentionusactivity)
    {
        super();
        activity = attentionusactivity;
    }
	
	@Override
	public void onClick(View view) {
		IntentUtils.openUrl(activity, view.getTag().toString());
	}

}
