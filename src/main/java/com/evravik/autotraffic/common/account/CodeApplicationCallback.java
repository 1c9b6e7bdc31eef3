/*
 * Subclass that adds nothing and behaves exactly like CodeApplicationApiCallback.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * The registration code reply on the RequestHelper.execute2 path.
 */
class CodeApplicationCallback extends CodeApplicationApiCallback
{
	CodeApplicationCallback(RegisterActivity activity, Context context)
	{
		super(activity, context);
	}
}
