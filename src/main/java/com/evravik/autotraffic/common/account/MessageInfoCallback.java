/*
 * Adds nothing to MessageInfoApiCallback and behaves the same way.
 */
package com.evravik.autotraffic.common.account;

import android.content.Context;

/**
 * The message detail reply on the RequestHelper.execute2 path.
 */
class MessageInfoCallback extends MessageInfoApiCallback
{
	MessageInfoCallback(MyMessageActivity activity, Context context)
	{
		super(activity, context);
	}
}
