/*
 * Drives the app end to end under Robolectric against the stub backend. A notification-opened
 * broadcast starts the message list, a tap on its only row starts the detail, and the test checks
 * the detail's fields and the backend's read flag.
 */
package com.evravik.autotraffic.common.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My messages, opened from a push notification; a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void notificationOpensTheListAndARowItsDetail() {
        server.login();
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to this package, so only the app's own receiver gets it.
        // Notification id 7 rides along as the extra.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // peek does not consume the intent, so the getNextStartedActivity below still finds it and
        // can hand it to the list screen.
        BackendRule.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The seeded backend holds one message, so the list must settle at exactly one row before
        // it is tapped.
        BackendRule.idleUntil(() -> list.listView.getChildCount() == 1);

        list.listView.getChildAt(0).performClick();
        BackendRule.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The detail is built from the intent the row click started, so it receives whatever
        // extras the list put there.
        MyDetailMessageActivity detail = Robolectric.buildActivity(MyDetailMessageActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("欢迎使用珠海机场快线", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
        assertEquals("2025-01-01 09:00:00", ((TextView) detail.findViewById(R.id.message_time)).getText().toString());
        // Opening the detail must write the read status back: message "1" goes to read_status "1"
        // in the backend's table.
        assertEquals("1", server.backend.table("messages").get("1").optString("read_status"));
    }
}
