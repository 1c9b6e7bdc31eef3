package com.evravik.autotraffic.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evravik.zhairbus.R;
import com.evravik.zhairbus.sns.MiniSNSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J30: the community tab's page and its toolbar (refresh, back, reload, browser, close). */
@RunWith(RobolectricTestRunner.class)
public class ToolbarHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toolbarActsOnTheTabsPage() {
        String home = app.getString(R.string.community_url);
        // The intent that MainActivity's community tab holds.
        Intent tab = new Intent(app, MiniSNSActivity.class).putExtra("title", "社区").putExtra("url", home)
                .putExtra("isBack", false).putExtra("isShowMore", true);
        MiniSNSActivity page = Robolectric.buildActivity(MiniSNSActivity.class, tab).setup().get();
        WebView web = page.getMWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(home, shadow.getLastLoadedUrl());
        // The user follows a link of the page.
        shadow.pushEntryToHistory(home);
        String post = home.replace(".html", "/1.html");
        shadow.pushEntryToHistory(post);
        tap(page, R.id.toolbarRefresh);
        assertEquals(post, shadow.getLastLoadedUrl());
        tap(page, R.id.toolbarBack);
        assertEquals(1, shadow.getGoBackInvocations());
        tap(page, R.id.toolbarReload);
        assertEquals(1, shadow.getReloadInvocations());
        tap(page, R.id.toolbarBrowser);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(home, browser.getDataString());
        PopupWindow popup = tap(page, R.id.toolbarClose);
        assertFalse(popup.isShowing());
    }

    private PopupWindow tap(MiniSNSActivity page, int button) {
        page.findViewById(R.id.moreButton).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        return popup;
    }
}
