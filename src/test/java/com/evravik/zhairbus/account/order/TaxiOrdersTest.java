/*
 * Checks the member's taxi orders as the app lists and details them against a local backend. Each
 * test logs in and inserts order rows directly into the backend's taxiOrders table. It then
 * reaches the list through the account tab's row and opens details from bound list rows. The
 * insertion time, compared with the order's 10-minute wait, decides whether a row is waiting or
 * failed. The tests then check cancel, resubmit, driver call, fare, and reloads that return
 * nothing or fail. Status assertions read the backend row after the app's requests.
 */
package com.evravik.zhairbus.account.order;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static com.evravik.zhairbus.BackendRule.pull;
import static com.evravik.zhairbus.BackendRule.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.account.AccountActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's taxi orders from the account tab: list, detail, cancel, resubmit, driver, fare. */
@RunWith(RobolectricTestRunner.class)
public class TaxiOrdersTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        // Logging in first makes the account tab and the list fetch the member whose userid the
        // inserted rows carry.
        server.login();
    }

    /** A taxi order of the seeded member from 珠海站 to the airport, booked the given minutes ago (10 minutes' wait). */
    private JSONObject order(int minutesAgo) {
        String id = server.backend.nextId();
        long now = server.backend.now();
        // create_date lies minutesAgo before the backend clock, and call_time one hour (3600000
        // ms) ahead. With feedback_time "10", order(1) is inside the wait and lists as 等待中, while
        // order(11) is past it and lists as 失败. minutesAgo * 60000L is computed in long.
        server.backend.table("taxiOrders").put(id, Backend.obj("order_id", id, "userid", "10001", "call_status", "1",
                "order_type", "1", "call_address", "珠海珠海机场", "to_address", "珠海珠海站",
                "call_time", Backend.format(now + 3600000L, "yyyy-MM-dd HH:mm:ss"),
                "create_date", Backend.format(now - minutesAgo * 60000L, "yyyy-MM-dd HH:mm:ss"), "feedback_time", "10",
                "airport_stationno", "ZHJC", "airport_longitude", "113.376", "airport_latitude", "22.006",
                "longitude", "113.5519", "latitude", "22.2153"));
        // The row is read back from the table, and tests read call_status from it after the app
        // has acted.
        return server.backend.table("taxiOrders").get(id);
    }

    /** The taxi order list, opened from the account tab's row. */
    private ActivityController<TaxiOrderListActivity> list() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((View) account.findViewById(R.id.taxi_order_text).getParent()).performClick();
        ActivityController<TaxiOrderListActivity> list = Robolectric.buildActivity(TaxiOrderListActivity.class,
                started(TaxiOrderListActivity.class)).setup();
        // An adapter on the list view means the first load has answered.
        idleUntil(() -> list.get().orderListView.getAdapter() != null);
        return list;
    }

    private static View row(TaxiOrderListActivity list, int i) {
        // Binding with a null convertView gives a fresh row, independent of what the ListView has
        // laid out.
        return list.orderListView.getAdapter().getView(i, null, list.orderListView);
    }

    private static TaxiOrderDetailActivity detail(TaxiOrderListActivity list, int i) {
        row(list, i).findViewById(R.id.order_container).performClick();
        return Robolectric.buildActivity(TaxiOrderDetailActivity.class, started(TaxiOrderDetailActivity.class)).setup().get();
    }

    @Test
    public void listOpensTheOrderWithItsFareAndReloadsWhenPulledDown() {
        JSONObject order = order(1);
        TaxiOrderListActivity list = list().get();
        assertEquals(1, list.orderListView.getAdapter().getCount());
        assertEquals("等待中", ((TextView) row(list, 0).findViewById(R.id.order_status)).getText().toString());

        order(2);
        pull(list.pullDownView);
        // The second order appears only after the pull-to-refresh reload, which brings the count
        // to 2.
        idleUntil(() -> list.orderListView.getAdapter().getCount() == 2);

        // Row 1 holds the first order once both are listed, as the order_id assertion confirms.
        TaxiOrderDetailActivity detail = detail(list, 1);
        assertEquals(order.optString("order_id"), detail.orderIdText.getText().toString());
        assertEquals("等待中", detail.statusText.getText().toString());
        assertEquals("珠海珠海机场", detail.addressText.getText().toString());
        assertEquals(View.VISIBLE, detail.waitingLayout.getVisibility());
        // Distance and fare fill in after the other fields, so the test waits for the price text.
        idleUntil(() -> detail.priceText.length() > 0);
        // 29.5 km straight from 珠海站 to the airport: 10 yuan for 3 km, then 2.6 a km.
        assertEquals("29.5公里", detail.distanceText.getText().toString());
        // Worked: 29.5 − 3 = 26.5 km × 2.6 = 68.9, plus 10 gives 78.9, shown as 79元.
        assertEquals("79元", detail.priceText.getText().toString());
    }

    @Test
    public void cancellingAWaitingOrder() {
        JSONObject order = order(1);
        ActivityController<TaxiOrderListActivity> list = list();
        TaxiOrderDetailActivity detail = detail(list.get(), 0);
        assertEquals("取消订单", detail.actionButton.getText().toString());
        detail.actionButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        // Status "3" is what the cancel request leaves on the backend row.
        assertEquals("3", order.optString("call_status"));

        // Pausing and resuming makes the list reload. Even before that reload lands, the view's
        // row count must already match its adapter.
        list.pause().resume();
        assertEquals("rows of the list before the reload", list.get().orderListView.getAdapter().getCount(),
                list.get().orderListView.getCount());
        // After the reload, the cancelled order shows as 失败.
        idleUntil(() -> "失败".equals(((TextView) row(list.get(), 0).findViewById(R.id.order_status)).getText().toString()));
    }

    @Test
    public void aReloadThatFindsNoOrderOrFailsEndsTheRefresh() {
        order(1);
        TaxiOrderListActivity list = list().get();
        // Child 0 of the pull-down view is the refresh header, captured so its visibility can be
        // checked after the pull.
        View refreshing = list.pullDownView.getChildAt(0);

        // The server no longer lists the waiting order.
        server.backend.table("taxiOrders").clear();
        pull(list.pullDownView);
        idleUntil(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        // An extra idle runs whatever was posted after the empty layout appeared, such as hiding
        // the header.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, refreshing.getVisibility());
        assertEquals(View.GONE, list.pullDownView.getVisibility());
        // An empty reload also removes the wait_orders preference. MainActivity's exit dialog
        // reads that preference in MainActivityTest.
        assertNull(UserApp.getInstance().getPref("wait_orders", null));

        // The server can't be reached.
        order(1);
        TaxiOrderListActivity again = list().get();
        server.backend.stop();
        pull(again.pullDownView);
        // With the backend stopped, the reload fails with a toast starting 请求异常 ("request error"),
        // and the header is hidden on this path too.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("请求异常"));
        assertEquals(View.GONE, again.pullDownView.getChildAt(0).getVisibility());
    }

    @Test
    public void anOrderNoDriverTookIsResubmitted() {
        JSONObject order = order(11);
        TaxiOrderListActivity list = list().get();
        // Eleven minutes exceeds the 10-minute wait, so the order lists as 失败 and its detail
        // offers 重新提交 (resubmit).
        assertEquals("失败", ((TextView) row(list, 0).findViewById(R.id.order_status)).getText().toString());
        TaxiOrderDetailActivity detail = detail(list, 0);
        assertEquals("重新提交", detail.actionButton.getText().toString());

        detail.actionButton.performClick();
        // Resubmitting starts a new detail screen; the backend row is back at call_status "1" and
        // shows as waiting.
        TaxiOrderDetailActivity again = Robolectric.buildActivity(TaxiOrderDetailActivity.class,
                started(TaxiOrderDetailActivity.class)).setup().get();
        assertEquals("1", order.optString("call_status"));
        assertEquals("等待中", again.statusText.getText().toString());
        assertEquals("取消订单", again.actionButton.getText().toString());
    }

    @Test
    public void anOrderADriverTookShowsTheDriverToCall() {
        JSONObject order = order(1);
        // assignDriver sets the plate and phone on the order, so the detail shows 成功 and the
        // driver panel.
        server.backend.assignDriver(order.optString("order_id"), "粤C·T1234", "13900001111");
        TaxiOrderDetailActivity detail = detail(list().get(), 0);
        assertEquals("成功", detail.statusText.getText().toString());
        assertEquals(View.VISIBLE, detail.driverLayout.getVisibility());
        assertEquals("粤C·T1234", detail.carPlateText.getText().toString());

        detail.callDriverButton.performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        // The driver is called directly with ACTION_CALL and a tel: URI of the assigned phone.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900001111", call.getDataString());
    }
}
