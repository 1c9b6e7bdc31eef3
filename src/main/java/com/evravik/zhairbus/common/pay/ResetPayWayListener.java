/*
 * Click handler for the first pay-way item. It sets the two buttons' backgrounds just as
 * SelectFirstPayWayListener does and sets the helper's payWay to "1".
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

class ResetPayWayListener implements View.OnClickListener {
	
	final OrderPayHelper outer;
	
	ResetPayWayListener(OrderPayHelper helper) {
		outer = helper;
	}

	@Override
	public void onClick(View v) {
		
		outer.activity.firstPayWayButton.setBackgroundResource(2130837576);
		outer.activity.secondPayWayButton.setBackgroundResource(2130837575);
		
		outer.payWay = "1";
	}

}
