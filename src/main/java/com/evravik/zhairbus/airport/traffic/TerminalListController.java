/*
 * Builds the terminal screen in code inside the activity's container. populate stores the
 * activity, wires its back button, then reads the "terminalList" extra. For each terminal it adds
 * a divider, a title row and a ScrollListView backed by its own TerminalAdapter over that
 * terminal's "terminalChildList". The activity's backButton and container must already be bound.
 */
package com.evravik.zhairbus.airport.traffic;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evravik.core.utils.CommonUtils;
import com.evravik.core.widget.ScrollListView;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TerminalListController {
	CityTerminalBuildingActivity activity;
	protected List terminals = new ArrayList();
	protected TerminalAdapter adapter = null;
	@SuppressWarnings({ "rawtypes", "deprecation" })
	public void populate(CityTerminalBuildingActivity paramActivity)
	{
		// The activity is stored first because bindBackButton and the loop both read it.
		this.activity = paramActivity;
		bindBackButton();
		Bundle extras = this.activity.getIntent().getExtras();
		// Without extras the list stays empty and the loop adds nothing.
		if (extras != null)
		{
			this.terminals = ((List)extras.getSerializable("terminalList"));
		}
		// each terminal gets a divider, a title row and a list of its entries
		Iterator localIterator = this.terminals.iterator();
		while (localIterator.hasNext())
		{
			// Each entry gives the title from "name" and the row data from "terminalChildList".
			Map localMap = (Map)localIterator.next();
			String str = (String)localMap.get("name");
			List localList = (List)localMap.get("terminalChildList");
			ImageView localImageView = new ImageView(this.activity);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			localImageView.setLayoutParams(localLayoutParams);
			localImageView.setImageResource(R.drawable.voice_line);
			this.activity.container.addView(localImageView);
			LinearLayout localLinearLayout = new LinearLayout(this.activity);
			localLinearLayout.setOrientation(LinearLayout.VERTICAL);
			localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			localLinearLayout.setBackgroundResource(R.drawable.listitem_bg_fk);
			TextView localTextView = new TextView(this.activity);
			LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Layout margins are in pixels.
			localLayoutParams2.topMargin = 2;
			localLayoutParams2.leftMargin = 15;
			localLayoutParams2.rightMargin = 15;
			localTextView.setLayoutParams(localLayoutParams2);
			localTextView.setText(str);
			localTextView.setTextColor(Color.parseColor("#5d96d6"));
			localTextView.setTextSize(16.0F);
			localLinearLayout.addView(localTextView);
			this.activity.container.addView(localLinearLayout);
			ScrollListView localScrollListView = new ScrollListView(this.activity);
			LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			localScrollListView.setLayoutParams(localLayoutParams3);
			localScrollListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
			localScrollListView.setCacheColorHint(Color.parseColor("#00000000"));
			localScrollListView.setDivider(this.activity.getApplicationContext()
					.getResources().getDrawable(R.drawable.voice_line));
			localScrollListView.setFadingEdgeLength(1);
			localScrollListView.setFastScrollEnabled(true);
			localScrollListView.setFocusableInTouchMode(true);
			localScrollListView.setScrollingCacheEnabled(false);
			this.activity.container.addView(localScrollListView);
			// A new adapter is made for each terminal, so after the loop this field refers only to
			// the last one.
			adapter = new TerminalAdapter(this.activity, localList);
			localScrollListView.setAdapter(this.adapter);
			// This runs after setAdapter, once the list has its rows.
			CommonUtils.adjustListViewHeight(localScrollListView);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void bindBackButton()
	{
		this.activity.backButton.setOnClickListener(new TerminalBackListener(this));
	}
}
