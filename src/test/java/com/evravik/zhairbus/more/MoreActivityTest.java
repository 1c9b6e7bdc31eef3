/*
 * Opens the More screen and clicks its rows one by one, checking where each leads. The rows cover
 * version check, the server's help list, the guide web page, sharing, follow-us actions, the offer
 * wall, the guide replay, cache clearing and browser links. The controller field holds the open
 * screen so that helpers can read the intents it started and the @After hook can tear it down.
 * next builds the started screen from its recorded intent, and nextViewedUrl reads browser links.
 */
package com.evravik.zhairbus.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobads.appoffers.OffersView;
import com.evravik.autotraffic.common.set.HelpActivity;
import com.evravik.autotraffic.common.set.QualityAppActivity;
import com.evravik.autotraffic.common.webview.ShowWebView;
import com.evravik.core.user.UserApp;
import com.evravik.core.widget.DirectionalViewPager;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.GuideActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The More screen (account tab → 更多) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and dereferenced by close, so every test must call open, or teardown throws a
     * NullPointerException.
     */
    private ActivityController<MoreActivity> more;

    private MoreActivity open() {
        more = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup();
        return more.get();
    }

    @After
    public void close() {
        // Runs the screen through pause, stop and destroy so that each test ends with its activity
        // fully torn down.
        more.pause().stop().destroy();
    }

    /** The screen the last click opened, built from the intent the app sent. */
    private <T extends android.app.Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the recorded intent. The class check fails at once if
        // the row opened a different screen than expected.
        Intent intent = shadowOf(more.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String nextViewedUrl() {
        Intent intent = shadowOf(more.get()).getNextStartedActivity();
        // Browser links are implicit VIEW intents that carry the URL as data, so the action is
        // checked and the data string returned.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void versionRowChecksWithoutTheMainScreen() {
        open().findViewById(R.id.row4).performClick();
        // ProgressDialog is itself an AlertDialog, so the wait skips the progress dialog until the
        // result dialog replaces it.
        BackendRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("版本检测", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void helpRowListsTheServersQuestions() {
        open().findViewById(R.id.row2).performClick();
        // The help screen starts only after the server's questions arrive, so the test waits for
        // the start before building it.
        BackendRule.idleUntil(() -> shadowOf(more.get()).peekNextStartedActivity() != null);
        ListView list = (ListView) next(HelpActivity.class).findViewById(R.id.help_list);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        // helpIndex is one-based: position 1 shows "2".
        assertEquals("2", ((TextView) row.findViewById(R.id.helpIndex)).getText().toString());
        assertEquals("Q：如何退票？", ((TextView) row.findViewById(R.id.helpTitle)).getText().toString());
    }

    @Test
    public void helpGuideRowShowsTheGuidePage() throws Exception {
        open().findViewById(R.id.row7).performClick();
        Intent intent = shadowOf(more.get()).getNextStartedActivity();
        assertEquals(ShowWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("帮助指南", intent.getStringExtra("title"));
        String url = intent.getStringExtra("url");
        // The URL must point at the local backend's port with a width parameter. The page is then
        // fetched over real HTTP to show that the backend serves the guide.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.backend.port() + "/helpGuide.dc?width="));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("如何检票？"));
        }
    }

    @Test
    public void shareRowSendsTheDownloadLinkToWeChat() {
        open().findViewById(R.id.row3).performClick();
        // Item 0 of the share dialog leads to the WeChat request. The SDK factory keeps the last
        // request in its static lastReq, which the assertions read, and its scene is expected to
        // be 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        WXWebpageObject page = (WXWebpageObject) WXAPIFactory.lastReq.message.mediaObject;
        assertEquals(app.getString(R.string.app_url), page.webpageUrl);
        assertTrue(WXAPIFactory.lastReq.message.title.endsWith(app.getString(R.string.app_url)));
        assertEquals(0, WXAPIFactory.lastReq.scene);
    }

    @Test
    public void followUsCopiesTheAccountAndCallsTheServiceNumber() {
        open().findViewById(R.id.followWeixinRow).performClick();
        AttentionUsActivity follow = next(AttentionUsActivity.class);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        follow.findViewById(R.id.copyChecheServiceNum).performClick();
        assertEquals(app.getString(R.string.wechat_id_content), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Each copy replaces the primary clip, so this check sees only the qq string. The call row
        // then dials that same string as a tel: URI.
        follow.findViewById(R.id.copyChecheServiceNumber).performClick();
        assertEquals(app.getString(R.string.qq), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        follow.findViewById(R.id.callServiceNumber).performClick();
        Intent call = shadowOf(follow).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.qq), call.getDataString());
        follow.findViewById(R.id.weixinQrImage).performClick();
        assertTrue(follow.isFinishing());
    }

    @Test
    public void appsRowShowsTheOfferWall() {
        open().findViewById(R.id.appRow1).performClick();
        QualityAppActivity apps = next(QualityAppActivity.class);
        // The offer view is added at runtime as the first child of banner_layout.
        assertTrue(((ViewGroup) apps.findViewById(R.id.banner_layout)).getChildAt(0) instanceof OffersView);
        apps.findViewById(R.id.back_button).performClick();
        assertTrue(apps.isFinishing());
    }

    @Test
    public void guideAgainClosesWithoutRestartingMain() {
        open().findViewById(R.id.aboutRow1).performClick();
        GuideActivity guide = next(GuideActivity.class);
        ViewGroup pager = (ViewGroup) guide.findViewById(R.id.guidepager);
        ((DirectionalViewPager) pager).setCurrentItem(1);
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.guide_btn_experience).performClick();
        assertTrue(guide.isFinishing());
        // Finishing with no started activity shows that the replay from More does not relaunch the
        // main screen.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsItsSize() {
        // A preference is set first so the clear can be shown to wipe preferences as well as
        // cached replies.
        UserApp.getInstance().setPref("startCity", "珠海");
        TextView size = (TextView) open().findViewById(R.id.text_two);
        assertEquals("0 K", size.getText().toString());
        // The help list's reply is cached; back on More, its size shows.
        more.get().findViewById(R.id.row2).performClick();
        BackendRule.idleUntil(() -> shadowOf(more.get()).peekNextStartedActivity() != null);
        // The pause and resume cycle makes the screen recompute the size label, which is now above
        // zero.
        more.pause().resume();
        assertNotEquals("0 K", size.getText().toString());
        more.get().findViewById(R.id.row5).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm click posts its work to the main looper, which is idled so that the toast
        // and the size label update before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0 K", size.getText().toString());
        assertNull(UserApp.getInstance().getPref("startCity", null));
    }

    @Test
    public void bannerWeiboAndWebsiteOpenTheBrowser() {
        // Banner position 0 opens the recommended app's URL in the browser.
        open().<android.widget.Gallery>findViewById(R.id.theGallery).performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.recommend_autotraffic_url), nextViewedUrl());
        more.get().findViewById(R.id.row6).performClick();
        // Row 6 offers a choice dialog, and item 0 opens the fixed profile URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("http://weibo.cn/u/1234567890", nextViewedUrl());
        more.get().findViewById(R.id.row8).performClick();
        assertEquals("http://" + app.getString(R.string.about_net), nextViewedUrl());
    }
}
