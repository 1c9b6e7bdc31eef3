/*
 * Exercises the pay screen for an order submitted through the form helper. It covers the web pay
 * page, the Alipay client path and an expired lock. AliPay.resultStatus decides what the client
 * path answers. The client-path test steps the main looper by hand so it can mark the order paid
 * on the backend between the app's pay request and its read-back. Backend rows are read by the
 * order number the pay screen holds, so status, tickets and seat counts can be checked after each
 * flow.
 */
package com.evravik.zhairbus.common.pay;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Backend;

import com.alipay.android.app.sdk.AliPay;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.search.CreateOrderActivityTest;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The pay screen, the web pay page, the Alipay client stand-in, and the lock running out. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @After
    public void alipayAnswersUnpaidAgain() {
        // resultStatus is static, so it is restored after every test; a test that set it to "9000"
        // would otherwise pass that value on.
        AliPay.resultStatus = "6001";
    }

    /** Two tickets of shift K101 ordered through the form; the pay screen as the app opens it. */
    private OrderPayActivity payScreen() {
        Intent intent = CreateOrderActivityTest.submitOrder(server, "K101", 2, BackendRule.MOBILE);
        return Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
    }

    private JSONObject order(OrderPayActivity pay) {
        return server.backend.table("orders").get(pay.payment.orderNo);
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null while no dialog has been shown yet, so idleUntil can poll this safely.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void webPayPageAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        OrderPayActivity pay = payScreen();
        assertEquals("普通票2张", pay.ticketInfoView.getText().toString());
        // Two tickets come to 40.00元 on the pay screen.
        assertEquals("40.00元", pay.payMoneyView.getText().toString());

        pay.secondPayWayItem.performClick();
        pay.payButton.performClick();
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent web = shadowOf(pay).getNextStartedActivity();
        AliShowWebViewActivity page = Robolectric.buildActivity(AliShowWebViewActivity.class, web).setup().get();

        String url = web.getStringExtra("url");
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        // The backend page is fetched directly to read its text, since the WebView here records
        // only the URL it loaded.
        String body = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("未支付"));
        assertEquals("2", order(pay).optString("order_status"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pay.countdownText.getText().toString().isEmpty());
    }

    @Test
    public void theAlipayClientPaysOnlyAfterTheTestsOwnPaidCall() throws Exception {
        OrderPayActivity pay = payScreen();
        pay.payButton.performClick();
        // With the restored status, the first attempt ends in the alipay_fail dialog, and the
        // order keeps status "2".
        idleUntil(() -> pay.getString(R.string.alipay_fail).equals(latestDialogMessage()));
        assertEquals("2", order(pay).optString("order_status"));

        AliPay.resultStatus = "9000";
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The pay request goes out again; once the Alipay client has the order, the order is paid
        // on the server before the app reads it back.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time and stops as soon as the progress view shows.
        // markPaid then lands between the request going out and the app reading the order back,
        // which a full idle could skip past. There are at most 1000 rounds, sleeping 10 ms
        // whenever the queue is empty, so about 10 s of waiting.
        for (int i = 0; i < 1000 && pay.progressView.getVisibility() != View.VISIBLE; i++) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        server.backend.markPaid(pay.payment.orderNo);

        idleUntil(() -> "您已购票成功！".equals(latestDialogMessage()));
        assertEquals("1", order(pay).optString("order_status"));
        // Paying issues one ticket per seat ordered, so two here.
        assertEquals(2, order(pay).optJSONArray("ticketList").length());
    }

    @Test
    public void payWaysOfTheSecondWayAndAnotherCodeShowOnlyTheSecondWay() {
        // Of the codes "5,2", only the second way's code is one the screen shows, so the first
        // item stays hidden.
        Intent intent = CreateOrderActivityTest.submitOrder(server, "K101", 2, BackendRule.MOBILE).putExtra("payWays", "5,2");
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        assertEquals(View.GONE, pay.firstPayWayItem.getVisibility());
        assertEquals(View.VISIBLE, pay.secondPayWayItem.getVisibility());
    }

    @Test
    public void anOrderPastItsLockTimeIsCancelledAndCannotBePaid() {
        OrderPayActivity pay = payScreen();
        // The lock time is set 16 minutes back on the device clock, so the next pay attempt finds
        // the lock expired.
        Backend.put(order(pay), "locked_time", Backend.format(System.currentTimeMillis() - 16 * 60000L, "yyyy-MM-dd HH:mm:ss"));

        pay.payButton.performClick();

        idleUntil(pay::isFinishing);
        assertEquals("订单已超时或已取消，请重新订票", ShadowToast.getTextOfLatestToast());
        assertEquals("9", order(pay).optString("order_status"));
        assertEquals(0, server.backend.table("sections").get(order(pay).optString("section_id")).optInt("sold"));
    }
}
