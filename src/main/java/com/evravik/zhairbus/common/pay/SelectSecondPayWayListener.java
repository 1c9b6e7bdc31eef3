/*
 * Click handler for the second pay-way button, with the same effect as SelectFourthPayWayListener:
 * the backgrounds are swapped toward the second button and payWay becomes "5".
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

class SelectSecondPayWayListener implements View.OnClickListener {
	final OrderPayHelper outer;
	
	SelectSecondPayWayListener(OrderPayHelper helper) {
		outer = helper;
	}

	@Override
	public void onClick(View v) {
		outer.activity.firstPayWayButton.setBackgroundResource(2130837575);
		outer.activity.secondPayWayButton.setBackgroundResource(2130837576);
		outer.payWay = "5";
	}

}
