// Host glue for Robolectric, not the app: lets ActivityGroup keep its own getCurrentActivity().
package com.evravik.zhairbus.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Robolectric's own shadow answers getCurrentActivity() from a field of its own; this one leaves the real method. */
@Implements(ActivityGroup.class)
public class HostActivityGroup extends ShadowActivity {
}
