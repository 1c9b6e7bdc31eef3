/*
 * Identical to SendCodeRequestCallback; on success FindPasswordActivity.onCodeSent receives the
 * mobile.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * The reset code reply on the RequestHelper.execute2 path.
 */
class SendCodeCallback extends SendCodeRequestCallback
{
	SendCodeCallback(FindPasswordActivity activity, Context context, String mobile)
	{
		super(activity, context, mobile);
	}
}
