/*
 * Click handler that builds a new HelpListLoader for MoreActivity on every click and calls its
 * loadHelpList.
 */
package com.evravik.zhairbus.more;

import android.view.View;

class OpenSettingsListener implements View.OnClickListener{
	
	final MoreActivity activity;

    OpenSettingsListener(MoreActivity moreactivity)
    {
        super();
        activity = moreactivity;
    }
    
	  public void onClick(View view)
	    {
	    	com.evravik.autotraffic.common.set.HelpListLoader loader = new com.evravik.autotraffic.common.set.HelpListLoader(activity);
	        loader.loadHelpList();
	    }
}
