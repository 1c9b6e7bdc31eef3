/*
 * Opens MiniSNSActivity with the intent the community tab uses and drives the toolbar buttons in
 * its popup against the shadow WebView. It also answers the page's file input through the
 * chooser's activity result.
 */
package com.evravik.autotraffic.common.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evravik.zhairbus.R;
import com.evravik.zhairbus.account.FindPasswordActivityTest;
import com.evravik.zhairbus.sns.MiniSNSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The community tab's page, its toolbar (refresh, back, reload, browser, close) and its file input. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toolbarActsOnTheTabsPage() {
        // The home address comes from a string resource, so the test follows whatever that
        // resource holds.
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
        // String.replace rewrites every ".html". If home had none, post would equal home and the
        // refresh check could not tell the two pages apart.
        String post = home.replace(".html", "/1.html");
        shadow.pushEntryToHistory(post);
        // Refresh reloads the current history entry, the followed link, not the tab's home.
        tap(page, R.id.toolbarRefresh);
        assertEquals(post, shadow.getLastLoadedUrl());
        tap(page, R.id.toolbarBack);
        // Back goes through the WebView's history, and exactly one goBack call is expected.
        assertEquals(1, shadow.getGoBackInvocations());
        tap(page, R.id.toolbarReload);
        assertEquals(1, shadow.getReloadInvocations());
        // The browser intent carries the tab's home address, not the page now shown.
        tap(page, R.id.toolbarBrowser);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(home, browser.getDataString());
        // Close dismisses the popup the helper opened.
        PopupWindow popup = tap(page, R.id.toolbarClose);
        assertFalse(popup.isShowing());
    }

    /** The phone's media store (content://media): it takes in the file that the chooser's camera entry is to write. */
    public static class Media extends FindPasswordActivityTest.Inbox {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }
    }

    @Test
    public void fileInputOpensTheChooserAndHandsThePickToThePage() {
        // The provider must be in place before the page is built, since the chooser's camera entry
        // asks it for a file.
        Robolectric.setupContentProvider(Media.class, "media");
        Intent tab = new Intent(app, MiniSNSActivity.class).putExtra("title", "社区")
                .putExtra("url", app.getString(R.string.community_url));
        MiniSNSActivity page = Robolectric.buildActivity(MiniSNSActivity.class, tab).setup().get();
        WebView web = page.getMWebView();
        // A one-slot array lets the lambda record the callback's value.
        Uri[][] picked = new Uri[1][];
        // The page's file input is tapped.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The result's data Uri is the one handed to the page, not the provider's.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[] { photo }, picked[0]);
    }

    /**
     * Each tap opens the more popup afresh and checks that it shows before pressing a button
     * inside it.
     */
    private PopupWindow tap(MiniSNSActivity page, int button) {
        page.findViewById(R.id.moreButton).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        return popup;
    }
}
