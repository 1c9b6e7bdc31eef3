/*
 * Fixes the progress text to 正在提交... and otherwise behaves like RegisterApiCallback.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * The registration reply on the RequestHelper.execute2 path.
 */
class RegisterCallback extends RegisterApiCallback
{
	RegisterCallback(RegisterActivity activity, Context context, String mobile, String password)
	{
		super(activity, context, "正在提交...", mobile, password);
	}
}
