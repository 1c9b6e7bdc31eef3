/*
 * Turns a click on the pay screen's back button into the helper's exit confirmation dialog.
 */
package com.evravik.zhairbus.common.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final OrderPayHelper outer;
	
	BackClickListener(OrderPayHelper helper) {
		outer = helper;
	}

	@Override
	public void onClick(View v) {
		outer.showExitDialog();
	}

}
