/*
 * One class plays two roles: an instance from the package constructor queries the inbox, and
 * readMessages builds instances from the private constructor that each carry just one message.
 */
package com.evravik.autotraffic.common.account;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SMS inbox (content://sms/inbox), newest first; each message it reads is itself a
 * SmsInboxReader holding the body and the date (milliseconds, as text). An inbox that can't be
 * read gives no messages.
 */
class SmsInboxReader
{
	/**
	 * Holds the cursor of the latest query, shared by all instances; each readMessages call
	 * replaces it.
	 */
	static Cursor cursor;

	private Activity activity;
	private Uri uri;
	private String body;
	private String date;

	SmsInboxReader(Activity activity, Uri uri)
	{
		this.activity = activity;
		this.uri = uri;
	}

	/**
	 * Message holders have no activity or uri, so readMessages must only be called on a reader
	 * built with the package constructor.
	 */
	private SmsInboxReader(String body, String date)
	{
		this.body = body;
		this.date = date;
	}

	List readMessages()
	{
		List messages = new ArrayList();
		// Column 0 is body and column 1 date, by the projection order; date desc puts the newest
		// first, e.g. dates 200 then 100.
		cursor = activity.getContentResolver().query(uri, new String[] { "body", "date" }, null, null, "date desc");
		while (cursor != null && cursor.moveToNext())
			messages.add(new SmsInboxReader(cursor.getString(0), cursor.getString(1)));
		return messages;
	}

	String getBody()
	{
		return body;
	}

	String getDate()
	{
		return date;
	}
}
