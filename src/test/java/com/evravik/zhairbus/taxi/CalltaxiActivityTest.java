/*
 * Walks the airport taxi booking screen under Robolectric through the taps a user makes.
 * chooseAirport sets the airport, and choosePlace picks the first map-search result for the other
 * end. Confirm then submits, and the test reads both the order detail screen and the row stored in
 * the backend's taxiOrders table. The drop-off tab gives order_type 1 and the pickup tab gives
 * order_type 2. The last test checks that submitting without a login shows a dialog and without a
 * place shows a toast, storing no order.
 */
package com.evravik.zhairbus.taxi;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static com.evravik.zhairbus.BackendRule.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.account.order.TaxiOrderDetailActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking an airport taxi (U1): airport, place from the map's search, time, submit. */
@RunWith(RobolectricTestRunner.class)
public class CalltaxiActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * This is set by chooseAirport or by the test itself; choosePlace starts activities from it,
     * so one of those must run first.
     */
    private CalltaxiActivity booking;

    private void chooseAirport() {
        booking = Robolectric.buildActivity(CalltaxiActivity.class).setup().get();
        // The area has one airport station: it is taken without a dialog.
        booking.comeStartLayout.performClick();
        // The airport text fills in asynchronously, so the assertion waits until it is non-empty.
        idleUntil(() -> booking.comeStartText.length() > 0);
        assertEquals("珠海 珠海机场", booking.comeStartText.getText().toString());
    }

    /** Picks, from the row's map search, the first place found for 珠海站. */
    private void choosePlace(View row) {
        row.performClick();
        // The Intent the row started is kept, because receiveResult below needs the same Intent to
        // match the request.
        Intent search = shadowOf(booking).getNextStartedActivity();
        CalltaxiSearchPlaceActivity place = Robolectric.buildActivity(CalltaxiSearchPlaceActivity.class, search).setup().get();
        place.keywordEdit.setText("珠海站");
        place.searchButton.performClick();
        // Results arrive later, so this waits for them. The first hit supplies the 22.2153 /
        // 113.5519 that the first test later finds in the stored order.
        idleUntil(() -> place.resultList.getAdapter().getCount() > 0);
        assertEquals(View.GONE, place.emptyIcon.getVisibility());
        place.resultList.getAdapter().getView(0, null, place.resultList).performClick();
        assertTrue(place.isFinishing());
        // Finishing the place screen does not deliver its result under Robolectric, so the result
        // Intent is handed back to booking explicitly.
        shadowOf(booking).receiveResult(search, Activity.RESULT_OK, shadowOf(place).getResultIntent());
    }

    /** The submitted order's detail screen, which shows the label and the main address. */
    private static String detailAddress() {
        // started() supplies the Intent that opened the detail screen; a fresh order must show the
        // waiting status.
        Activity detail = Robolectric.buildActivity(TaxiOrderDetailActivity.class, started(TaxiOrderDetailActivity.class)).setup().get();
        assertEquals("等待中", ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        // The label and the address are joined so one assertion checks both; adding "" turns the
        // CharSequences into a String.
        return ((TextView) detail.findViewById(R.id.address_text)).getText() + "" + ((TextView) detail.findViewById(R.id.address)).getText();
    }

    @Test
    public void bookingToTheAirportOpensTheOrderWaiting() {
        server.login();
        chooseAirport();
        assertEquals("送机", booking.comeTabText.getText().toString());

        // The chosen place lands in goAddressText, so this row picks the destination on the
        // drop-off tab.
        choosePlace(booking.comeTimeLayout);
        assertEquals("珠海 珠海站", booking.goAddressText.getText().toString());

        booking.comeConfirmButton.performClick();
        assertEquals("目的地：珠海珠海机场", detailAddress());

        // This test stores only one order, so the first value in the table is the one just
        // submitted.
        JSONObject order = server.backend.table("taxiOrders").values().iterator().next();
        assertEquals("1", order.optString("order_type"));
        assertEquals("1", order.optString("call_status"));
        assertEquals("珠海珠海站", order.optString("to_address"));
        assertEquals("珠海珠海机场", order.optString("call_address"));
        // call_time is the shown date text with seconds appended, so a shown time ending 10:30 is
        // stored as 10:30:00.
        assertEquals(booking.comeDateText.getText() + ":00", order.optString("call_time"));
        // The coordinates are those of the place picked in choosePlace, not of the airport.
        assertEquals("22.2153", order.optString("latitude"));
        assertEquals("113.5519", order.optString("longitude"));
    }

    @Test
    public void bookingFromTheAirportSendsAnArrivalOrder() {
        server.login();
        booking = Robolectric.buildActivity(CalltaxiActivity.class).setup().get();
        // The go tab switches to the pickup form, whose airport comes from goEndLayout rather than
        // comeStartLayout.
        booking.goTab.performClick();
        assertEquals("接机", booking.goTabText.getText().toString());
        booking.goEndLayout.performClick();
        idleUntil(() -> booking.goEndText.length() > 0);
        choosePlace(booking.goTimeLayout);

        booking.goConfirmButton.performClick();
        assertEquals("出发地：珠海珠海机场", detailAddress());
        assertEquals("2", server.backend.table("taxiOrders").values().iterator().next().optString("order_type"));
    }

    @Test
    public void submitAsksToLogInThenForThePlace() {
        chooseAirport();
        booking.comeConfirmButton.performClick();
        // Without a login, confirm shows the prompt dialog instead of submitting.
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        server.login();
        booking.comeConfirmButton.performClick();
        // Once logged in, the empty destination is caught next, and the table check shows nothing
        // reached the backend.
        assertEquals("目的地不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend.table("taxiOrders").isEmpty());
    }
}
