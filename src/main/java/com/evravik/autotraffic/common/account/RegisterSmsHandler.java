/*
 * Polls the SMS inbox for a registration code on each message with what equal to 10. Every such
 * message increases the activity's countdown; once it passes 10, resources are released and the
 * countdown returns to 0. Otherwise it reads the inbox and looks for a text that mentions the
 * current city name and 验证码 and arrived after the activity's currentDate. The digits found in that
 * text are put into the code field. This handler does not post the next message itself.
 */
package com.evravik.autotraffic.common.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evravik.core.user.UserApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class RegisterSmsHandler extends Handler
{
	final RegisterActivity activity;

	RegisterSmsHandler(RegisterActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			default:
				break;
			case 10:
				activity.countdown = activity.countdown + 1;
				// Starting from 0, counts 1 to 10 read the inbox, and the eleventh message stops
				// the polling.
				if (activity.countdown > 10)
				{
					// 释放相关资源
					activity.releaseResources();
					activity.countdown = 0;
					break;
				}

				// 读取短信 并填写验证码
				Uri smsInbox = Uri.parse("content://sms/inbox");
				SmsInboxReader smsInboxReader = new SmsInboxReader(activity, smsInbox);
				activity.smsMessages = smsInboxReader.readMessages();
				if (activity.smsMessages.size() > 0 && activity.smsMessages != null)
				{
					for (int i = 0; i < activity.smsMessages.size(); i++)
					{
						if (activity.smsMessages.get(i) != null
						    && ((SmsInboxReader) activity.smsMessages.get(i)).getBody() != null
						    && ((SmsInboxReader) activity.smsMessages.get(i)).getBody().toString().contains(UserApp.getInstance().cityName)
						    && ((SmsInboxReader) activity.smsMessages.get(i)).getBody().toString().contains("验证码"))
						{
							Date myDate2 = new Date(Long.valueOf(((SmsInboxReader) activity.smsMessages.get(i)).getDate()).longValue());
							// 对信息的时间做判断
							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

							try
							{
								// Only texts newer than currentDate count, so an older code is not
								// reused.
								if (activity.currentDate.before(myDate2))
								{
									// \d* also matches empty runs between non-digits, and those
									// are skipped. Each later digit run overwrites the field, so
									// the last run wins: a body holding 2 and then 123456 leaves
									// 123456.
									Matcher m = Pattern.compile("\\d*").matcher(((SmsInboxReader) activity.smsMessages.get(i)).getBody().toString());
									while (m.find())
									{
										if (!"".equals(m.group()))
										{
											activity.codeEdit.setText(m.group());
											activity.codeEdit.setSelection(activity.codeEdit.getText().toString().length());
										}

									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}

					}

				}
				else
				{
					// With no messages it returns early, skipping super.handleMessage.
					return;
				}
				break;
		}
		super.handleMessage(msg);
	}
}
