/*
 * Builds the about screen and taps each of its buttons, checking the version text and the intent
 * or finish each tap causes.
 */
package com.evravik.autotraffic.common.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen: version, the service number to dial, the website, back. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void dialsTheServiceNumberAndOpensTheWebsite() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label is "版本 V" followed by the version, here 1.0.0.
        assertEquals("版本 V1.0.0", ((TextView) activity.findViewById(R.id.version_text)).getText().toString());

        activity.findViewById(R.id.dial_button).performClick();
        // getNextStartedActivity consumes each intent, so the next call returns the website
        // intent, not this one.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008820756", dial.getDataString());

        activity.findViewById(R.id.action_button).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://" + activity.getString(R.string.about_net), site.getDataString());

        activity.findViewById(R.id.back_button).performClick();
        // Back only finishes the activity and starts nothing.
        assertTrue(activity.isFinishing());
    }
}
