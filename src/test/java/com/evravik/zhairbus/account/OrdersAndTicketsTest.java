/*
 * Exercises the member's order and ticket screens reached from the account tab, against
 * BackendRule's in-process backend. A logged-in tab is built before each test. Orders are then
 * written straight into the backend's tables, with start times relative to the backend's clock,
 * and marked paid through the backend so tickets exist. Each test clicks a tile, builds the screen
 * from the intent the app started, and drives it through dialogs and list rows. It checks both
 * what is shown and how ticket and order statuses change in the JSONObjects the backend serves.
 * The helpers keep the click-start-build sequence and the dialog waits in one place.
 */
package com.evravik.zhairbus.account;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static com.evravik.zhairbus.BackendRule.pull;
import static com.evravik.zhairbus.BackendRule.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXTextObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders and tickets from the account tab: list, detail, refund, check-in, share. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndTicketsTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Kept as a controller so tests can pause and resume the tab to make it show orders inserted
     * after setup.
     */
    private ActivityController<AccountActivity> accountTab;
    private AccountActivity account;

    @Before
    public void logIn() {
        server.login();
        accountTab = Robolectric.buildActivity(AccountActivity.class).setup();
        account = accountTab.get();
    }

    /** An order of the seeded member for a seat of the first shift, leaving in the given minutes; paid by the test's own call. */
    private JSONObject order(int minutes, int tickets, boolean paid) {
        // Every order uses the first section, and its sold count rises by the tickets booked. A
        // full refund can then be checked by sold returning to 0, e.g. 2 tickets raise it to 2 and
        // two refunds bring it back to 0.
        JSONObject section = server.backend.table("sections").values().iterator().next();
        Backend.put(section, "sold", String.valueOf(section.optInt("sold") + tickets));
        String no = server.backend.nextId();
        String now = Backend.format(server.backend.now(), "yyyy-MM-dd HH:mm:ss");
        // The order carries a 15-minute lock_time and a 30-minute refund_time. minutes * 60000L is
        // long arithmetic, so order(300, ...) starts 18,000,000 ms, five hours, after the
        // backend's now.
        server.backend.table("orders").put(no, Backend.obj("order_no", no, "userid", "10001", "order_status", "2",
                "section_id", section.optString("sectionid"), "line_no", "K1", "image_id", "bus-k1",
                "start_city", "珠海市", "arrive_city", "珠海市", "start_station", "珠海机场", "arrive_station", "拱北口岸",
                "start_time", Backend.format(server.backend.now() + minutes * 60000L, "yyyy-MM-dd HH:mm:ss"),
                "ticket_num", String.valueOf(tickets), "ticket_type", "全票价", "ticket_price", "20.00",
                "pay_money", "40.00", "notice_mobiles", BackendRule.MOBILE, "passenger_name", "张三",
                "create_time", now, "locked_time", now, "lock_time", "15", "refund_time", "30", "refund_money", "10%",
                "share_content", "我买了机场快线车票"));
        // When paid, markPaid's result is returned, and later reads expect its ticketList.
        // Otherwise the table's own entry comes back, so putting into it changes what the backend
        // serves.
        return paid ? server.backend.markPaid(no) : server.backend.table("orders").get(no);
    }

    /**
     * The tests below read ticket_status "0" as unused, "1" as checked in and "3" as refunded.
     */
    private static String ticketStatus(JSONObject order, int i) {
        return order.optJSONArray("ticketList").optJSONObject(i).optString("ticket_status");
    }

    private static <T extends Activity> ActivityController<T> opened(Class<T> screen) {
        // Built from the intent BackendRule.started returns for that screen, so the app's extras
        // reach the new activity.
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /** Clicks a button of the dialog the app shows next (not its loading dialog). */
    private static void clickDialog(int button) {
        // ProgressDialog is an AlertDialog subclass, so the loading dialog is ruled out by type.
        // The wait ends only on a showing dialog other than it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Button shown = ShadowAlertDialog.getLatestAlertDialog().getButton(button);
        // A hidden button would still accept performClick, so its visibility is asserted first.
        assertEquals("a dialog button the user can't see", View.VISIBLE, shown.getVisibility());
        shown.performClick();
        // Idling the main looper runs the click's posted work before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void paidOrderListsWithItsTicketsAndOpensItsDetail() {
        order(300, 2, true);
        accountTab.pause().resume();
        // The tab only shows the new order after the pause and resume; text3 then reads "1" for
        // the single paid order.
        idleUntil(() -> "1".equals(((TextView) account.findViewById(R.id.text3)).getText().toString()));

        // One paid order goes straight to its detail, with its tickets.
        account.findViewById(R.id.seats_buy).performClick();
        // With a single paid order the tile skips the list and opens the detail directly, one row
        // per ticket, hence two children.
        MyUseTicketDetailActivity detail = opened(MyUseTicketDetailActivity.class).get();
        assertEquals("已付款", detail.titleView.getText().toString());
        assertEquals("未使用", detail.ticketCodeView.getText().toString());
        assertEquals(2, detail.detailLayout.getChildCount());
        assertEquals(View.VISIBLE, detail.actionButton.getVisibility());

        // Several orders open the list; a row opens that order.
        order(400, 1, false);
        // The seats_buy list holds only the two paid orders, so the unpaid one at 400 minutes is
        // left out of its count.
        order(500, 1, true);
        account.findViewById(R.id.seats_buy).performClick();
        MyOrderActivity list = opened(MyOrderActivity.class).get();
        idleUntil(() -> list.orderList.getAdapter() != null);
        assertEquals(2, list.orderList.getAdapter().getCount());
        View row = list.orderList.getAdapter().getView(0, null, list.orderList);
        assertEquals("未使用", text(row, R.id.zhuangtai));
        row.findViewById(R.id.detailLayout).performClick();
        assertEquals(1, opened(MyUseTicketDetailActivity.class).get().detailLayout.getChildCount());

        // Pulling the list down reloads it.
        order(600, 1, true);
        // The order at 600 minutes makes three paid ones, which the list shows only after the
        // pull.
        pull(list.pullDownView);
        idleUntil(() -> list.orderList.getAdapter().getCount() == 3);

        // The unpaid one waits in its own list: continue paying or cancel.
        account.findViewById(R.id.wait_pay).performClick();
        // The one unpaid order goes straight from the wait_pay tile to its detail, titled 待付款.
        detail = opened(MyUseTicketDetailActivity.class).get();
        assertEquals("待付款", detail.titleView.getText().toString());
        assertEquals(View.VISIBLE, detail.ticketInfoLayout.getVisibility());
    }

    @Test
    public void aReloadWithNoOrdersLeftShowsTheEmptyList() {
        JSONObject first = order(300, 1, false);
        JSONObject second = order(400, 1, false);
        account.findViewById(R.id.wait_pay).performClick();
        MyOrderActivity list = opened(MyOrderActivity.class).get();
        idleUntil(() -> list.orderList.getAdapter() != null);
        assertEquals(2, list.orderList.getAdapter().getCount());

        // Both orders' time to pay runs out; the list pulled down reloads with none.
        String lapsed = Backend.format(server.backend.now() - 20 * 60000L, "yyyy-MM-dd HH:mm:ss");
        Backend.put(first, "locked_time", lapsed);
        Backend.put(second, "locked_time", lapsed);
        pull(list.pullDownView);
        idleUntil(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The empty view alone is not enough: the list must also be hidden and the pull-down
        // view's first child gone.
        assertFalse("the lapsed orders are still listed", list.orderList.isShown());
        assertEquals(View.GONE, list.pullDownView.getChildAt(0).getVisibility());
    }

    @Test
    public void refundOfSeveralTicketsThenOfTheLastOneRefundsTheOrder() {
        JSONObject order = order(300, 2, true);
        JSONObject section = server.backend.table("sections").values().iterator().next();
        account.findViewById(R.id.seats_buy).performClick();
        ActivityController<MyUseTicketDetailActivity> detail = opened(MyUseTicketDetailActivity.class);

        // Two unused tickets: tick one of them on the refund screen.
        detail.get().actionButton.performClick();
        // The detail is paused while the refund screen is in front and resumed later, so it
        // reloads the changed ticket.
        detail.pause();
        ApplyRefundActivity refund = opened(ApplyRefundActivity.class).get();
        // Only the first of the two tickets is ticked.
        refund.contentLayout.getChildAt(0).findViewById(R.id.btn_check).performClick();
        refund.submitButton.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        idleUntil(refund::isFinishing);
        assertEquals("3", ticketStatus(order, 0));
        // With one unused ticket left, the order stays "1", the status a paid order has here.
        assertEquals("1", order.optString("order_status"));

        // The detail reloads; its one unused ticket is refunded from a dialog.
        detail.resume();
        idleUntil(() -> detail.get().detailLayout.getChildCount() == 2
                && "退款中".equals(text(detail.get().detailLayout.getChildAt(0), R.id.useTxt)));
        detail.get().actionButton.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        idleUntil(() -> "3".equals(ticketStatus(order, 1)));
        // With both tickets "3" the order turns "3", and the section's sold count drops from 2
        // back to 0.
        assertEquals("3", order.optString("order_status"));
        assertEquals(0, section.optInt("sold"));
    }

    @Test
    public void refundAfterTheDeadlineIsRefused() {
        // The departure is 20 minutes away, inside the 30-minute refund_time set by order(), so
        // the refund is refused. Ticket and order keep their statuses.
        JSONObject order = order(20, 1, true);
        account.findViewById(R.id.seats_buy).performClick();
        MyUseTicketDetailActivity detail = opened(MyUseTicketDetailActivity.class).get();

        detail.actionButton.performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);

        idleUntil(() -> "已超过退票时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", ticketStatus(order, 0));
        assertEquals("1", order.optString("order_status"));
    }

    @Test
    public void myTicketsShowTheServersPictureAndOpenTheirDetail() {
        order(300, 2, true);
        account.findViewById(R.id.seats_ticket).performClick();
        MyNoUseTicketActivity tickets = opened(MyNoUseTicketActivity.class).get();
        assertEquals(2, tickets.ticketList.getAdapter().getCount());

        // Row 1 is the second ticket of the same order. Its picture loads asynchronously, hence
        // the wait, and its detail shows that one ticket only.
        View row = tickets.ticketList.getAdapter().getView(1, null, tickets.ticketList);
        ImageView picture = (ImageView) row.findViewById(R.id.no_use_order_bus_image);
        idleUntil(() -> picture.getDrawable() != null);
        assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        row.findViewById(R.id.no_use_layout).performClick();
        MyUseTicketDetailActivity detail = opened(MyUseTicketDetailActivity.class).get();
        assertEquals("未使用", detail.titleView.getText().toString());
        assertEquals(1, detail.detailLayout.getChildCount());
    }

    @Test
    public void checkInInsideTheWindowMarksTheTicketUsedAndOutsideIsRefused() {
        // beforecartime is read from the backend's seed, so the windows follow it. An order
        // leaving at half of it is inside the check-in window; one leaving 120 minutes past it is
        // outside.
        int before = server.backend.seed.optJSONObject("ticketing").optInt("beforecartime");
        JSONObject later = order(before + 120, 1, true);
        JSONObject soon = order(before / 2, 2, true);
        account.findViewById(R.id.seats_ticket).performClick();
        MyNoUseTicketActivity tickets = opened(MyNoUseTicketActivity.class).get();

        // From the list: the tickets of the order leaving soon come first.
        tickets.ticketList.getAdapter().getView(0, null, tickets.ticketList).findViewById(R.id.btn_no_use_ticket_submit).performClick();
        // The first dialog's negative button already leads to status "1"; the positive click then
        // closes the dialog that follows.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        idleUntil(() -> "1".equals(ticketStatus(soon, 0)));
        clickDialog(AlertDialog.BUTTON_POSITIVE);

        // From a ticket's detail.
        tickets.ticketList.getAdapter().getView(1, null, tickets.ticketList).findViewById(R.id.no_use_layout).performClick();
        MyUseTicketDetailActivity detail = opened(MyUseTicketDetailActivity.class).get();
        detail.detailLayout.getChildAt(0).findViewById(R.id.checkBtn).performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("1", ticketStatus(soon, 1));
        assertTrue(detail.isFinishing());

        // Outside the window the app refuses by itself.
        tickets.ticketList.getAdapter().getView(2, null, tickets.ticketList).findViewById(R.id.btn_no_use_ticket_submit).performClick();
        assertEquals("未到检票时间不能操作！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ticketStatus(later, 0));
    }

    @Test
    public void backInSelectModeLeavesItAndOnlyTheNextBackCloses() {
        order(300, 1, true);
        account.findViewById(R.id.seats_ticket).performClick();
        MyNoUseTicketActivity tickets = opened(MyNoUseTicketActivity.class).get();
        // The toggle enters select mode, which shows each row's check box.
        tickets.toggleButton.performClick();
        assertEquals(View.VISIBLE, tickets.ticketList.getAdapter().getView(0, null, tickets.ticketList)
                .findViewById(R.id.no_use_ticket_box).getVisibility());

        // The first back only leaves select mode and hides the boxes, and the second finishes the
        // screen. That is why the loop asserts the screen is still open before each press.
        for (int back = 0; back < 2; back++) {
            assertFalse(tickets.isFinishing());
            tickets.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            tickets.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(View.GONE, tickets.ticketList.getAdapter().getView(0, null, tickets.ticketList)
                    .findViewById(R.id.no_use_ticket_box).getVisibility());
        }
        assertTrue(tickets.isFinishing());
    }

    @Test
    public void anExpiredSessionSendsTheOrderAndTicketTilesToLogin() {
        // Clearing the sessions table ends the backend's login while the app still holds its own.
        server.backend.table("sessions").clear();
        account.findViewById(R.id.wait_pay).performClick();
        started(LoginActivity.class);

        server.login();
        // Screens the login started are drained from the start queue, so the next started() check
        // sees only the login screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login opened
        }
        server.backend.table("sessions").clear();
        account.findViewById(R.id.seats_ticket).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void sharingSendsTheTicketTextBySmsOrWeChat() {
        JSONObject order = order(300, 1, true);
        String ticketNo = order.optJSONArray("ticketList").optJSONObject(0).optString("ticket_no");
        account.findViewById(R.id.seats_ticket).performClick();
        MyNoUseTicketActivity tickets = opened(MyNoUseTicketActivity.class).get();

        for (int channel = 0; channel < 2; channel++) {
            // Each round selects ticket 0, then presses the toggle again to get the share dialog.
            // Item 0 is the SMS channel and item 1 the WeChat one.
            tickets.toggleButton.performClick();
            tickets.ticketList.getAdapter().getView(0, null, tickets.ticketList).findViewById(R.id.no_use_ticket_box).performClick();
            tickets.toggleButton.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel);
        }
        // Only the SMS round starts an activity. The WeChat round's last request through
        // WXAPIFactory must carry the same text.
        String sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.contains("拱北口岸1张票，请凭手机号码" + BackendRule.MOBILE + "及票号" + ticketNo));
        assertEquals(sms, ((WXTextObject) WXAPIFactory.lastReq.message.mediaObject).text);

        // An order's detail shares its text to WeChat moments.
        account.findViewById(R.id.seats_buy).performClick();
        opened(MyUseTicketDetailActivity.class).get().moreButton.performClick();
        // The detail's more button sends a request with scene 1 and the order's share_content as
        // its title.
        assertEquals(1, WXAPIFactory.lastReq.scene);
        assertEquals("我买了机场快线车票", WXAPIFactory.lastReq.message.title);
    }

    @Test
    public void ticketsBoughtMeanwhileAreSharedOnceTheListReloads() {
        int before = server.backend.seed.optJSONObject("ticketing").optInt("beforecartime");
        // Half of beforecartime puts this order inside the check-in window, so its ticket can be
        // checked in from the detail.
        order(before / 2, 1, true);
        account.findViewById(R.id.seats_ticket).performClick();
        ActivityController<MyNoUseTicketActivity> tickets = opened(MyNoUseTicketActivity.class);

        // Two more tickets are bought meanwhile; checking in the first one from its detail reloads the list.
        JSONObject later = order(300, 2, true);
        tickets.get().ticketList.getAdapter().getView(0, null, tickets.get().ticketList).findViewById(R.id.no_use_layout).performClick();
        tickets.pause();
        MyUseTicketDetailActivity detail = opened(MyUseTicketDetailActivity.class).get();
        detail.detailLayout.getChildAt(0).findViewById(R.id.checkBtn).performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        tickets.resume();
        MyNoUseTicketActivity list = tickets.get();
        // Right after resume the adapter's count must still match the rows the ListView knows of,
        // so the data is not swapped under the list without notice.
        assertEquals("rows of the list before the reload", list.ticketList.getAdapter().getCount(), list.ticketList.getCount());
        // After the reload the checked-in ticket is gone and the two new ones remain.
        idleUntil(() -> list.ticketList.getAdapter().getCount() == 2);

        list.toggleButton.performClick();
        // Row 1 is the later order's second ticket, so its ticket number must appear in the SMS.
        list.ticketList.getAdapter().getView(1, null, list.ticketList).findViewById(R.id.no_use_ticket_box).performClick();
        list.toggleButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.contains("及票号" + later.optJSONArray("ticketList").optJSONObject(1).optString("ticket_no")));
    }
}
