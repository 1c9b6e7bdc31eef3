package com.evravik.autotraffic.common.set;

import android.view.View;

import java.util.List;

/**
 * Fills the help screen with the entries that HelpListLoader hands over in the "helpList" extra;
 * its back button closes the screen.
 */
class HelpPresenter implements View.OnClickListener {
    /**
     * Set by init, which also installs onClick as the back listener, so init must run first.
     */
    HelpActivity activity;

    void init(HelpActivity activity) {
        this.activity = activity;
        // The extra must be a List or the cast throws.
        List helpList = (List) activity.getIntent().getSerializableExtra("helpList");
        // The presenter is handed to HelpAdapter as well as used as the back listener.
        activity.listView.setAdapter(new HelpAdapter(this, activity, helpList));
        activity.backButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        activity.finish();
    }
}
