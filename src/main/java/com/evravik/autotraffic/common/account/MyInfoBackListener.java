/*
 * FinishListener bound to MyInfoActivity.
 */
package com.evravik.autotraffic.common.account;

/**
 * The back button leaves my info without saving.
 */
class MyInfoBackListener extends FinishListener
{
	MyInfoBackListener(MyInfoActivity activity)
	{
		super(activity);
	}
}
