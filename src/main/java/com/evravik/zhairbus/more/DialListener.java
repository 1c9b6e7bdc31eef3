package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.core.utils.IntentHelper;

class DialListener  implements View.OnClickListener{
	
	final AttentionUsActivity activity;

	DialListener(AttentionUsActivity attentionusactivity)
    {
        super();
        activity = attentionusactivity;
    }
	
	@Override
	public void onClick(View view) {
		// The URI comes from the clicked view's tag.
		IntentHelper.openUri(activity, view.getTag().toString());
	}

}
