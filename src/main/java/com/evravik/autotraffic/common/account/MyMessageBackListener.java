/*
 * FinishListener bound to MyMessageActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * The back button closes the message list.
 */
class MyMessageBackListener extends FinishListener
{
	MyMessageBackListener(MyMessageActivity activity)
	{
		super(activity);
	}
}
