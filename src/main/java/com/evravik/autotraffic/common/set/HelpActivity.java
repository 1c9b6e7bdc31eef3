package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.evravik.autotraffic.common.Layouts;
import com.evravik.autotraffic.common.ViewIds;
import com.evravik.autotraffic.common.base.BaseActivity;

public class HelpActivity extends BaseActivity {

	protected ImageView backButton;
	protected ListView listView;

	private HelpLoader loader = new HelpLoader();

	/**
	 * 初始化组件
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(ViewIds.back_button);
		listView = (ListView) findViewById(ViewIds.help_list);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.help);
		initViews();
		loader.init(this);
	}

}
