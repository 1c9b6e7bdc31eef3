/*
 * Runs an order that was created but never paid back through the app. Before each test, two K101
 * tickets are submitted through the order form helper and the backend's stored order row is kept.
 * Each test then opens the ticket detail screen from the account tab's unpaid entry. One test
 * resumes payment and follows the pay screen into the web pay page; the other confirms the cancel
 * and checks that the backend releases the seats. Assertions read status and seat counts straight
 * from the backend's JSON rows after the screens act.
 */
package com.evravik.zhairbus.account;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static com.evravik.zhairbus.BackendRule.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.common.pay.AliShowWebViewActivity;
import com.evravik.zhairbus.common.pay.OrderPayActivity;
import com.evravik.zhairbus.search.CreateOrderActivityTest;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** An order left unpaid, from its detail in the account tab: continue paying it or cancel it. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidOrderTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Backend row of the order under test; both tests read its order_status from this object after
     * acting on the screens.
     */
    private JSONObject order;

    /** Two tickets of K101 ordered through the form; the user leaves the pay screen and opens the unpaid order. */
    @Before
    public void leaveAnOrderUnpaid() {
        Intent pay = CreateOrderActivityTest.submitOrder(server, "K101", 2, BackendRule.MOBILE);
        // The form helper returns the pay screen's intent, and its orderNo extra is the key into
        // the backend's orders table.
        order = server.backend.table("orders").get(pay.getStringExtra("orderNo"));
    }

    private static <T extends Activity> T opened(Class<T> screen) {
        // started(screen) supplies the intent the app issued for that screen class, so the
        // activity is built as the previous click asked for it.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private MyUseTicketDetailActivity unpaidDetail() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Clicking the unpaid entry makes the account tab start the detail screen, which opened()
        // then picks up.
        account.findViewById(R.id.wait_pay).performClick();
        return opened(MyUseTicketDetailActivity.class);
    }

    @Test
    public void continuePayingOpensThePayScreenOfTheSameOrder() {
        MyUseTicketDetailActivity detail = unpaidDetail();
        detail.findViewById(R.id.ljbo_use_btn).performClick();
        OrderPayActivity pay = opened(OrderPayActivity.class);

        // The resumed order reaches the pay screen with a string extra "true", not a boolean.
        assertEquals("true", pay.getIntent().getStringExtra("goOnPay"));
        // One simulated second lets the countdown's first tick run, so its text is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((TextView) pay.findViewById(R.id.countdown)).getText().toString().isEmpty());
        pay.findViewById(R.id.pay_way_second).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        AliShowWebViewActivity page = opened(AliShowWebViewActivity.class);
        // The URL ending in this order's number shows that resuming pays the existing order rather
        // than creating another.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("order_no=" + order.optString("order_no")));
        assertEquals("2", order.optString("order_status"));
    }

    @Test
    public void cancellingTheOrderGivesItsSeatsBack() {
        JSONObject section = server.backend.table("sections").get(order.optString("section_id"));
        // Two tickets were ordered, so the section counts 2 sold before the cancel.
        assertEquals(2, section.optInt("sold"));

        MyUseTicketDetailActivity detail = unpaidDetail();
        detail.findViewById(R.id.refund_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The success toast ("order cancelled") marks the arrival of the reply. Status "9" with
        // sold back at 0 is the same end state that OrderPayActivityTest reaches when an order's
        // lock runs out.
        idleUntil(() -> "取消订单成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", order.optString("order_status"));
        assertEquals(0, section.optInt("sold"));
    }
}
