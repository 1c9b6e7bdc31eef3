/*
 * Feeds the shadow Wi-Fi manager scan results, a saved password and the hotspot prefs, then drives
 * FindActivity. It checks the network list order and join status, the password dialog and the
 * stored configuration, the switch to the portal page when the hotspot is joined, and the Baidu
 * search through typed and spoken words.
 */
package com.evravik.autotraffic.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;
import com.iflytek.ui.RecognizerDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Find: the scanned Wi-Fi networks, joining one with its saved password, the free hotspot's portal, the search. */
@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * The Wi-Fi manager is the app's system service, so shadow state set on it is what the
     * activity reads.
     */
    private final MyApp app = MyApp.getInstance();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * RecognizerDialog.spoken is static, so spoken words would otherwise leak into later tests.
     */
    @After
    public void hearNothing() {
        RecognizerDialog.spoken = null;
    }

    /**
     * capabilities decides the security: a PSK entry marks a password network, and a bare [ESS]
     * marks an open one.
     */
    private static ScanResult network(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        return result;
    }

    /** What the device does once it has joined a network. */
    private void joined(String ssid, String bssid) {
        // Both the Wi-Fi connection info and a connected Wi-Fi network info are set, so either
        // check sees the join.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Rows are maps, and the key picks the column to compare.
     */
    private static List<String> rows(ListAdapter list, String key) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add((String) ((Map) list.getItem(i)).get(key));
        }
        return names;
    }

    @Test
    public void listsNetworksJoinsWithSavedPasswordAndOpensTheFreePortal() {
        shadowOf(wifi).setScanResults(Arrays.asList(network("office", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]"),
                network("yunmei-bus", "00:11:22:33:44:02", "[ESS]"), network("cafe", "00:11:22:33:44:03", "[ESS]")));
        // what the start saves from the server address page: the portal and its SSID
        app.setPref("yunmeiAddr", server.backend.base() + "/yunmei");
        // yunmeiWifi is "yunmei", which the hint and the list order below follow.
        app.setPref("yunmeiWifi", "yunmei");
        // The password is saved under the BSSID, so the dialog prefills it for "office" only.
        app.saveWifiAccount("00:11:22:33:44:01", "secret");
        FindActivity activity = Robolectric.buildActivity(FindActivity.class).setup().get();

        BackendRule.idleUntil(() -> activity.wifiList.getAdapter() != null);
        // The hotspot network "yunmei-bus" moves to the top, and the others keep their scan order.
        assertEquals(Arrays.asList("yunmei-bus", "office", "cafe"), rows(activity.wifiList.getAdapter(), "name"));
        assertEquals("连接yunmei可享受免费WIFI，开始发现之旅", activity.hotspotHint.getText().toString());

        // After the reordering, row 1 is "office".
        activity.wifiList.getAdapter().getView(1, null, activity.wifiList).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("secret", ((EditText) dialog.findViewById(R.id.wifi_pwd_input)).getText().toString());
        dialog.findViewById(R.id.wifi_pwd_ok).performClick();
        // WifiConfiguration wants the SSID and the key in double quotes, so both are expected that
        // way.
        WifiConfiguration office = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"office\"", office.SSID);
        assertEquals("\"secret\"", office.preSharedKey);

        joined("office", "00:11:22:33:44:01");
        BackendRule.idleUntil(() -> activity.statusText.getText().toString().equals("当前WIFI：office"));
        // Only the row whose network is joined shows 已连接, and row order is unchanged.
        assertEquals(Arrays.asList("未连接", "已连接", "未连接"), rows(activity.wifiList.getAdapter(), "connectStatus"));
        // A network that is not the hotspot leaves the portal page hidden.
        assertEquals(View.GONE, activity.webContainer.getVisibility());

        // Row 0 is the open hotspot, so tapping it joins without a password dialog.
        activity.wifiList.getAdapter().getView(0, null, activity.wifiList).performClick();
        joined("yunmei-bus", "00:11:22:33:44:02");
        BackendRule.idleUntil(() -> activity.webContainer.getVisibility() == View.VISIBLE);
        // Joining the hotspot loads the yunmeiAddr portal and hides the network list.
        assertEquals(server.backend.base() + "/yunmei", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.wifiContainer.getVisibility());
    }

    @Test
    public void searchLooksUpTheTypedThenTheSpokenWords() throws Exception {
        ActivityController<FindActivity> screen = Robolectric.buildActivity(FindActivity.class).setup();
        FindActivity find = screen.get();
        find.searchInput.setText("机场");
        find.searchButton.performClick();
        Intent started = shadowOf(find).getNextStartedActivity();
        SearchBaiduActivity search = Robolectric.buildActivity(SearchBaiduActivity.class, started).setup().get();
        // The typed words reach the search page URL-encoded as UTF-8 in its word= parameter.
        assertTrue(shadowOf(search.webView).getLastLoadedUrl().contains("word=" + URLEncoder.encode("机场", "UTF-8")));

        // The recognizer returns this phrase, and its trailing full stop must be dropped from the
        // input.
        RecognizerDialog.spoken = "珠海机场大巴。";
        search.voiceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("珠海机场大巴", search.searchInput.getText().toString());
        search.searchButton.performClick();
        assertTrue(shadowOf(search.webView).getLastLoadedUrl().contains("word=" + URLEncoder.encode("珠海机场大巴", "UTF-8")));
        // The Find screen is paused once the search page has done its work.
        screen.pause();
    }
}
