/*
 * Main-thread handler that reads the SMS inbox each time CodeCheckTask fires; it shares its
 * counter and records with FindPasswordActivity.
 */
package com.evravik.autotraffic.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * On message 10 (CodeCheckTask), fills in the reset code from the SMS inbox, as RegisterSmsHandler
 * does for registration: a message naming the city and "验证码", newer than the screen; its last
 * run of digits is the code. After 10 looks it stops looking.
 */
class FindPasswordHandler extends Handler
{
	final FindPasswordActivity activity;

	FindPasswordHandler(FindPasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message.what != 10)
			return;
		// Example: the 11th message raises total to 11, releases the activity's resources and
		// resets the count to 0, so a later run starts counting from one again.
		if (++activity.total > 10)
		{
			activity.releaseResources();
			activity.total = 0;
			return;
		}
		// Each check replaces the activity's records with a fresh read of the inbox.
		activity.records = new SmsInboxReader(activity, Uri.parse("content://sms/inbox")).readMessages();
		for (Object record : activity.records)
		{
			String body = ((SmsInboxReader) record).getBody();
			// Only messages dated strictly after the activity's date match; the date string is
			// parsed as milliseconds.
			if (body != null && body.contains(UserApp.getInstance().cityName) && body.contains("验证码")
			    && activity.date.before(new Date(Long.parseLong(((SmsInboxReader) record).getDate()))))
			{
				Matcher m = Pattern.compile("\\d+").matcher(body);
				// Every digit run is written in turn, and later matching messages overwrite
				// earlier ones, so a body ending in 验证码4821 leaves 4821 with the caret after it.
				while (m.find())
				{
					activity.verifyEditText.setText(m.group());
					activity.verifyEditText.setSelection(m.group().length());
				}
			}
		}
	}
}
