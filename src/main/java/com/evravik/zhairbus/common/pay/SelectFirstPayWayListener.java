/*
 * Click handler for the first pay-way button. It gives this button one background id and the
 * second button the other, then records pay way "1" on the helper.
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

class SelectFirstPayWayListener implements View.OnClickListener {
	
	final OrderPayHelper outer;
	
	SelectFirstPayWayListener(OrderPayHelper helper) {
		outer = helper;
	}

	@Override
	public void onClick(View v) {
		outer.activity.firstPayWayButton.setBackgroundResource(2130837576);
		outer.activity.secondPayWayButton.setBackgroundResource(2130837575);
		outer.payWay = "1";
	}

}
