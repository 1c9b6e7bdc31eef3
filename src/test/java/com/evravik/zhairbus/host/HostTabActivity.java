// Host glue for Robolectric, not the app: lets TabActivity keep the TabHost of its layout.
package com.evravik.zhairbus.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Robolectric's own shadow hands out a new, detached TabHost; this one leaves the real getTabHost(). */
@Implements(TabActivity.class)
public class HostTabActivity extends HostActivityGroup {
}
