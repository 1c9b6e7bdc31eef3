/*
 * Exercises ordering. openResult logs in and opens the result screen with the extras the search
 * tab sends. tapShift clicks a shift's row and builds the order form, and submit raises the count,
 * sets the mobile and pays. The helpers are static, and submitOrder is public, so other tests can
 * create orders along the same path. The assertions read the backend's "orders" and "sections"
 * tables to see what the server recorded.
 */
package com.evravik.zhairbus.search;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;

import backend.Backend;

import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.common.pay.OrderPayActivity;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A shift of the search result, the order form, and the order that locks its seats. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {
    /** Tomorrow, so that every seeded shift still sells. */
    static final String DAY = Backend.format(System.currentTimeMillis() + 86400000L, "yyyy-MM-dd");

    @Rule
    public BackendRule server = new BackendRule();

    /** Logs in and opens tomorrow's shifts from 珠海机场 to 拱北口岸 as the search sends them. */
    static SearchResultActivity openResult(BackendRule server) {
        // The login must exist before the result screen queries, since ordering later needs a
        // logged-in user.
        server.login();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("startStaName", "珠海机场").putExtra("endStaName", "拱北口岸")
                .putExtra("startStaNo", "ZHJC").putExtra("endStaNo", "GBKA").putExtra("chooseDate", DAY + " 星期一")
                .putExtra("curTime", "00:00").putExtra("startCity", "珠海").putExtra("endCity", "珠海")
                .putExtra("startArea", "440400").putExtra("endArea", "440400").putExtra("dayNum", 0);
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        // Returns only once the adapter holds at least one shift.
        idleUntil(() -> result.resultList.getAdapter() != null && result.resultList.getAdapter().getCount() > 0);
        return result;
    }

    /** Taps the row of shift K1xx. */
    static void tapRow(SearchResultActivity result, String shiftId) {
        ListAdapter rows = result.resultList.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows that are not maps are skipped. The match is on sectionid, the shift id followed
            // by DAY without dashes, for example "K101" plus the yyyyMMdd date. If no row matches,
            // nothing is clicked.
            if (rows.getItem(i) instanceof Map && section(shiftId).equals(((Map) rows.getItem(i)).get("sectionid"))) {
                rows.getView(i, null, result.resultList).findViewById(R.id.lin_bus_time).performClick();
            }
        }
    }

    /** Taps the row of shift K1xx and returns the order form that the app opens. */
    static CreateOrderActivity tapShift(SearchResultActivity result, String shiftId) {
        tapRow(result, shiftId);
        idleUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        // The form is built from the intent that the row click recorded on the result screen.
        return Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
    }

    static String section(String shiftId) {
        return shiftId + DAY.replace("-", "");
    }

    /** Sets the count and the contact mobile and submits the form; returns the pay screen's intent. */
    static Intent submit(CreateOrderActivity form, int count, String mobile) {
        // The form starts at one ticket, so count − 1 clicks raise it to count; a count of 3 takes
        // two clicks.
        for (int i = 1; i < count; i++) {
            form.findViewById(R.id.btn_confirm).performClick();
        }
        ((EditText) form.findViewById(R.id.confirm_remark_input)).setText(mobile);
        // The mobile goes into confirm_remark_input, and pay starts the pay screen once the server
        // has created the order.
        form.findViewById(R.id.pay_button).performClick();
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }

    /** An order of the shift's first ticket type through the search result and the form; returns the pay screen's intent. */
    public static Intent submitOrder(BackendRule server, String shiftId, int count, String mobile) {
        return submit(tapShift(openResult(server), shiftId), count, mobile);
    }

    @Test
    public void orderIsCreatedAndItsSeatsLockedForThePayScreen() {
        CreateOrderActivity form = tapShift(openResult(server), "K101");
        // Clicking the seat layout switches the ticket type to the student ticket, which the
        // server stores as "学生价".
        form.seatLayout.performClick();
        assertEquals("学生票", form.ticketTypeView.getText().toString());
        Intent pay = submit(form, 3, "13900139000");

        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject order = server.backend.table("orders").values().iterator().next();
        assertEquals("2", order.optString("order_status"));
        assertEquals("学生价", order.optString("ticket_type"));
        assertEquals("3", order.optString("ticket_num"));
        // Three tickets cost 37.50 in all, so the student price is 12.50 each.
        assertEquals("37.50", order.optString("pay_money"));
        assertEquals("13900139000", order.optString("notice_mobiles"));
        // The section's sold count rises by the three tickets, and the pay screen gets the order
        // number and a lock time of "15".
        assertEquals(3, server.backend.table("sections").get(section("K101")).optInt("sold"));
        assertEquals(order.optString("order_no"), pay.getStringExtra("orderNo"));
        assertEquals("15", pay.getStringExtra("lockTime"));
    }

    @Test
    public void theFormGetsTheServersDateAsItsSystemDate() {
        tapRow(openResult(server), "K101");
        // Only the row is tapped. The intent the form was started with is read without building
        // the form.
        String sysDate = BackendRule.started(CreateOrderActivity.class).getStringExtra("sysDate");
        // sysDate must start with the backend's own current day, not the device's clock.
        assertTrue(sysDate, sysDate.startsWith(Backend.format(server.backend.now(), "yyyy-MM-dd ")));
    }

    @Test
    public void countStaysBetweenOneAndTheShiftsLimit() {
        CreateOrderActivity form = tapShift(openResult(server), "K101");

        // Seven increments stop at 5, the shift's limit. The total of 100.0 for five tickets gives
        // a price of 20.0 each.
        for (int i = 0; i < 7; i++) {
            form.submitButton.performClick();
        }
        assertEquals("5", form.ticketCountView.getText().toString());
        assertEquals("100.0", form.totalPriceView.getText().toString());
        // Seven decrements stop at 1, which is the floor.
        for (int i = 0; i < 7; i++) {
            form.cancelButton.performClick();
        }
        assertEquals("1", form.ticketCountView.getText().toString());
        assertEquals("【一次最多购买5张】", form.ticketLimitView.getText().toString());
    }

    @Test
    public void aMobileNotOfElevenDigitsIsRefused() {
        CreateOrderActivity form = tapShift(openResult(server), "K101");

        // Ten digits are refused with an alert before any request. The pay button stays enabled,
        // and no order row is created.
        form.remarkInput.setText("1390013900");
        form.payButton.performClick();

        assertEquals("您输入的手机号格式不正确，请重新输入！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(form.payButton.isEnabled());
        assertTrue(server.backend.table("orders").isEmpty());
    }

    @Test
    public void aShiftSoldOutAfterTheListShowedItOpensNoForm() {
        SearchResultActivity result = openResult(server);
        // The section is marked sold out after the list loaded, so the row still shows. The tap
        // must ask the server again, which answers with the stop-sale toast, and no form starts.
        Backend.put(server.backend.table("sections").get(section("K101")), "sold", "40");
        tapRow(result, "K101");

        idleUntil(() -> "很抱歉，该班次已停售".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(result).getNextStartedActivity());
    }
}
