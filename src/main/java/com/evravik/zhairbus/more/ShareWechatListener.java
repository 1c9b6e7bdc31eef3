/*
 * Click handler that copies the activity's wechatId through ClipboardHelper; AttentionUsActivity
 * attaches one instance to two views.
 */
package com.evravik.zhairbus.more;

import android.view.View;

import com.evravik.autotraffic.common.helpers.ClipboardHelper;

/**
 * 文字点击复制到剪切板
 */
class ShareWechatListener implements android.view.View.OnClickListener {

	final AttentionUsActivity activity;
	ShareWechatListener(AttentionUsActivity attentionusactivity)
	{
	    super();
		activity = attentionusactivity;
	}

	public void onClick(View view)
	{
		ClipboardHelper.copyText(activity, "", activity.wechatId);
	}
}
