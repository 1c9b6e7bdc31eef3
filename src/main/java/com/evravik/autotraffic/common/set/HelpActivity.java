/*
 * Help screen: it sets the act_help layout, assigns backButton and listView, and only then calls
 * HelpPresenter.init with this activity, so both fields are already set when the presenter
 * receives it.
 */
package com.evravik.autotraffic.common.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;

public class HelpActivity extends BaseActivity {

	protected ImageView backButton;
	protected ListView listView;

	private HelpPresenter loader = new HelpPresenter();

	/**
	 * 初始化组件
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		listView = (ListView) findViewById(R.id.help_list);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help);
		initViews();
		loader.init(this);
	}

}
