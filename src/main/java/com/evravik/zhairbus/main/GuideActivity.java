/*
 * Shows the app's guide screens as pages of a DirectionalViewPager fed by GuidePagerAdapter,
 * opened at the first page, and records in AppState whether the launching intent carried a
 * "fromAboutUs" extra.
 */
package com.evravik.zhairbus.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evravik.core.widget.DirectionalViewPager;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.common.AppState;

public class GuideActivity extends FragmentActivity {

	
	private DirectionalViewPager guidePager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_act);
		// Registers this activity in the shared MyApp activityMap under the key "GuideActivity"; a
		// later registration under the same key replaces it.
		MyApp.getInstance2().activityMap.put("GuideActivity", this);
		// Any non-null value of the extra sets the flag, and every other creation resets it to
		// false, so it never carries over from an earlier launch.
		if (getIntent().getStringExtra("fromAboutUs") != null) {
			AppState.isGuideReopened = true;
		} else {
			AppState.isGuideReopened = false;
		}
		guidePager=(DirectionalViewPager)findViewById(R.id.guidepager);
		guidePager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(),GuideActivity.this));
		guidePager.setCurrentItem(0);
	}

}
