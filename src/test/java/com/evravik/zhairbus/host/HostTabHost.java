// Host glue for Robolectric, not the app: lets TabHost run its own code, so a tab shows its activity.
package com.evravik.zhairbus.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Robolectric's own shadows only record tabs and their specs; these leave TabHost and TabSpec real. */
@Implements(TabHost.class)
public class HostTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class HostTabSpec {
    }
}
