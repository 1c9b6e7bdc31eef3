/*
 * Empties the activity's search field and then asks the find manager to start speech input, in
 * that order.
 */
package com.evravik.autotraffic.find;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
	final FindManager finder;
	
	ClearInputClickListener(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onClick(View v) {
		finder.activity.searchInput.setText(null);
		finder.startSpeech();
	}
}
