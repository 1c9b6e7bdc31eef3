/*
 * FinishListener bound to MyOrderActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * The back button closes the order list.
 */
class MyOrderBackListener extends FinishListener
{
	MyOrderBackListener(MyOrderActivity activity)
	{
		super(activity);
	}
}
