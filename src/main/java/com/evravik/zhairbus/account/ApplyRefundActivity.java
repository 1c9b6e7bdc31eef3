/*
 * Screen for requesting a refund. It inflates its layout, binds the back button, submit button and
 * content container, and then passes itself to RefundController, which also gets an onDestroy call
 * before the activity is torn down.
 */
package com.evravik.zhairbus.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

public class ApplyRefundActivity extends BaseActivity {

	ImageButton backButton;
	Button submitButton;

	LinearLayout contentLayout;

	public RefundController refundHelper = new RefundController();

	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.back_button);

		submitButton = (Button) findViewById(R.id.submit_btn);

		contentLayout = (LinearLayout) findViewById(R.id.content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_refund);

		initViews();

		// Called after initViews, so the fields bound there are already set when the controller
		// receives the activity.
		refundHelper.initView(this);

	}

	@Override
	protected void onDestroy() {
		refundHelper.onDestroy();
		super.onDestroy();
	}
}
