/*
 * Image source for Html on the message detail screen; the source string is ignored.
 */
package com.evravik.autotraffic.common.account;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.evravik.autotraffic.common.R;

/**
 * Images in a message's HTML show as the "not loaded" placeholder; none is fetched.
 */
class MessageImageGetter implements Html.ImageGetter
{
	final MyDetailMessageActivity activity;

	MessageImageGetter(MyDetailMessageActivity activity)
	{
		this.activity = activity;
	}

	public Drawable getDrawable(String source)
	{
		Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_no_load);
		// A drawable's bounds start out empty, so without this the placeholder would take up no
		// space; here it uses its natural size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
