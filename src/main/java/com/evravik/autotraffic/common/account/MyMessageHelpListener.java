/*
 * Click handler that calls the screen's onRefresh directly.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

/**
 * The "no messages" hint loads the list again.
 */
class MyMessageHelpListener implements View.OnClickListener
{
	final MyMessageActivity activity;

	MyMessageHelpListener(MyMessageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.onRefresh();
	}
}
