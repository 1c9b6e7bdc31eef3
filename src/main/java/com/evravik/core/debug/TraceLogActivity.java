/*
 * Shows the in-memory trace lines in a plain list.
 */
package com.evravik.core.debug;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The debug screen: the lines of the trace log, newest last.
 */
public class TraceLogActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A copy of the list is given to the adapter, so later log calls do not change it; the
		// screen shows the lines as they were when it opened.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>(TraceLogger.lines)));
	}
}
