/*
 * Fills the feedback form, submits it, and checks the backend's "feedback" table afterwards.
 * Ordinary text is stored with the contact and the mobile, and the screen finishes with a
 * thank-you toast. Whitespace-only text is refused with a toast and nothing is sent. The debug
 * code turns on a preference and opens the trace log instead of sending anything.
 */
package com.evravik.zhairbus.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evravik.core.debug.TraceLogActivity;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the main menu's "反馈" (the same screen the More row opens). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Builds the screen, fills both fields and clicks submit. The contact is fixed, so tests vary
     * only the content. It returns without idling, so each caller decides what to wait for.
     */
    private FeedBackActivity submit(String content) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.content_edit)).setText(content);
        ((EditText) activity.findViewById(R.id.contact_edit)).setText("13900000000");
        activity.findViewById(R.id.submit_button).performClick();
        return activity;
    }

    @Test
    public void feedbackIsKeptByTheServerAndTheScreenCloses() throws Exception {
        FeedBackActivity activity = submit("希望增加夜班车");
        // The content has seven characters, so count_text reads "7" right after the click.
        assertEquals("7", ((TextView) activity.findViewById(R.id.count_text)).getText().toString());
        // Sending is asynchronous, so the test idles until the activity finishes before it reads
        // the table.
        BackendRule.idleUntil(activity::isFinishing);
        // One submit leaves one row, so the first value is the kept feedback. No login happens in
        // this test, and the row's mobile reads "guest".
        JSONObject kept = server.backend.table("feedback").values().iterator().next();
        assertEquals("希望增加夜班车", kept.getString("content"));
        assertEquals("13900000000", kept.getString("contact"));
        assertEquals("guest", kept.getString("mobile"));
        assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // Two spaces count as empty: a toast explains, the activity stays open and the table stays
        // empty.
        FeedBackActivity activity = submit("  ");
        assertEquals("反馈内容为空，请输入您的反馈内容再提交！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.backend.table("feedback").isEmpty());
    }

    @Test
    public void secretCodeTurnsDebugOnAndOpensTheTraceLog() {
        // The code string is handled on the device: the debug preference becomes "true", the trace
        // log is started and the screen closes, while the feedback table stays empty.
        FeedBackActivity activity = submit("*#evravik*#");
        assertEquals("true", UserApp.getInstance().getPref("IS_DEBUG_ENABLED", null));
        assertEquals(TraceLogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(server.backend.table("feedback").isEmpty());
    }
}
