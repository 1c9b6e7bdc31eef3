/*
 * Handler that makes the activity's pay button clickable again when it receives a message whose
 * what is 1001.
 */
package com.evravik.zhairbus.common.pay;

import android.os.Handler;
import android.os.Message;

class DelayClickHandler extends Handler {
	
	final OrderPayHelper outer;
	
	DelayClickHandler(OrderPayHelper helper) {
		super();
		outer = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 1001:
			// The null checks let a message arrive before init has set the activity, or before the
			// button exists, without failing.
			if (outer.activity != null && outer.activity.payButton != null)
				outer.activity.payButton.setClickable(true);
			break;
		}
		super.handleMessage(msg);
	}
}
