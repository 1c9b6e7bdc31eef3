/*
 * Drives the notice flow against the test backend. The search tab's empty-hint view shows the
 * seeded headline, and clicking it starts the notice list. Clicking a list row then starts the
 * detail screen. Robolectric only records each start, so every next screen is built from the
 * intent the previous one recorded.
 */
package com.evravik.zhairbus.main;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.search.SearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search tab's notice banner, the notice list it opens and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void bannerOpensTheListAndARowItsDetail() {
        SearchActivity tab = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView banner = tab.findViewById(R.id.empty_hint);
        // The banner text comes from the server asynchronously, so the test idles until the
        // expected headline shows before it clicks.
        idleUntil(() -> "春运期间加开机场快线班次".equals(banner.getText().toString()));

        banner.performClick();
        idleUntil(() -> shadowOf(tab).peekNextStartedActivity() != null);
        // The list screen is built from the intent the banner click recorded, and it must hold the
        // three notices the backend serves.
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals(3, list.listView.getCount());

        // Position 2 is the third notice. Its view is built straight from the adapter, and the
        // click goes to its appRow child, which carries the row's listener.
        list.adapter.getView(2, null, list.listView).findViewById(R.id.appRow).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertTrue(detailIntent.getStringExtra("content").contains("口岸广场东侧"));
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, detailIntent).setup().get();
        assertEquals("拱北上车点调整", ((TextView) detail.findViewById(R.id.notice_title)).getText().toString());
        // The detail screen takes its title and time from the intent extras checked above.
        assertEquals("2025-01-02", ((TextView) detail.findViewById(R.id.times)).getText().toString());
    }
}
