/*
 * Back-button handler set by TerminalListController. A click finishes the controller's activity,
 * which populate stores before this listener is attached.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

class TerminalBackListener implements View.OnClickListener {
	final TerminalListController owner;

	TerminalBackListener(TerminalListController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.activity.finish();
	}
}
