/*
 * Click handler for the second pay-way item. It swaps the button backgrounds the opposite way to
 * the first-option listeners and records pay way "5" on the helper.
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

class SelectFourthPayWayListener implements View.OnClickListener {
	final OrderPayHelper outer;
	SelectFourthPayWayListener(OrderPayHelper helper) {
		outer = helper;
	}

	@Override
	public void onClick(View v) {
		outer.activity.firstPayWayButton.setBackgroundResource(2130837575);
		outer.activity.secondPayWayButton.setBackgroundResource(2130837576);
		outer.payWay = "5";
	}
}
