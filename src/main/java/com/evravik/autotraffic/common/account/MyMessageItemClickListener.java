/*
 * One listener per row, holding that row's message map.
 */
package com.evravik.autotraffic.common.account;

import android.view.View;

import java.util.Map;

/**
 * Tapping a message loads its detail.
 */
class MyMessageItemClickListener implements View.OnClickListener
{
	final MyMessageAdapter adapter;
	private final Map message;

	MyMessageItemClickListener(MyMessageAdapter adapter, Map message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	public void onClick(View v)
	{
		// The id is read when the row is tapped and must be a String stored under the key "id".
		adapter.activity.loadMessageDetail((String) message.get("id"));
	}
}
