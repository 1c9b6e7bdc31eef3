/*
 * Checks BasicService under Robolectric against BackendRule's backend. Creating the service must
 * bring the location fix into the app and upload the stored advert clicks. Each heartbeat message
 * must restore the login while the backend still has a session, and end it once the sessions table
 * is emptied. Each test destroys its service at the end.
 */
package com.evravik.zhairbus.service;

import static org.junit.Assert.assertEquals;

import com.baidu.location.LocationClient;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.main.MyApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The background service: the location into the app, the login heartbeat, the advert click upload. */
@RunWith(RobolectricTestRunner.class)
public class BasicServiceTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void heartbeatKeepsOrEndsTheLoginAndTheLocationReachesTheApp() {
        // the app's login screen, which marks the login for the heartbeat
        server.login();
        assertEquals("1", UserApp.getInstance().getExtraString("lastLoginStatMayChanged"));
        BasicService service = Robolectric.buildService(BasicService.class).create().get();
        // This compares by identity: the app must hold the very object the location client
        // reports, not a copy.
        BackendRule.idleUntil(() -> MyApp.getInstance().getLocation() == LocationClient.position);

        // Forcing the logged-out state first means only the next heartbeat, with the session still
        // stored, can turn it back on.
        UserApp.getInstance().setStatus(false);
        service.handler.sendEmptyMessage(service.heartbeatWhat);
        BackendRule.idleUntil(() -> UserApp.getInstance().isLoggedIn());

        // With no sessions left, the next heartbeat must find the login gone and log the user out.
        server.backend.table("sessions").clear();
        service.handler.sendEmptyMessage(service.heartbeatWhat);
        BackendRule.idleUntil(() -> !UserApp.getInstance().isLoggedIn());
        service.onDestroy();
    }

    @Test
    public void advertClicksAreUploadedOnce() {
        // Two clicks for ad 1 are separated by ';', each with its id and time split by ','. Two
        // stored rows and a cleared preference together show they were sent once.
        UserApp.getInstance().setPref("Advert_Click_Statistics", "1,2025-01-01 10:00:00;1,2025-01-01 10:05:00");
        BasicService service = Robolectric.buildService(BasicService.class).create().get();
        BackendRule.idleUntil(() -> UserApp.getInstance().getPref("Advert_Click_Statistics", null) == null);
        assertEquals(2, server.backend.table("advertClicks").size());
        assertEquals("1", server.backend.table("advertClicks").values().iterator().next().optString("ad_id"));
        service.onDestroy();
    }
}
