/*
 * Hides the overlay frame and sets the Wi-Fi list's bottom margin to zero, so the list extends
 * into the space the overlay occupied.
 */
package com.evravik.autotraffic.find;

import android.view.View;
import android.widget.LinearLayout;

class HideBannerClickListener implements View.OnClickListener {
	final FindManager finder;
	HideBannerClickListener(FindManager finder){
		this.finder = finder;
	}
	@Override
	public void onClick(View v) {
		finder.activity.overlayFrame.setVisibility(View.GONE);	
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) finder.activity.wifiList.getLayoutParams();
		layoutParams.bottomMargin = 0;
		finder.activity.wifiList.setLayoutParams(layoutParams);
	}
}
