/*
 * Checks the station flow under Robolectric, one screen at a time. The search screen's station
 * button opens the station list. Tapping a row opens the map screen, which must show one marker
 * layer centred on that station. The locate button must then move the centre to the app's
 * location. Each screen is built from the Intent the previous one started, so the steps must run
 * in this order.
 */
package com.evravik.zhairbus.search;

import static com.evravik.zhairbus.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.zhairbus.BackendRule;
import com.evravik.zhairbus.main.MyApp;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The boarding stations of the search's city, one of them on the map, and locating oneself. */
@RunWith(RobolectricTestRunner.class)
public class StationMapActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aTappedStationShowsCentredOnTheMap() {
        SearchActivity tab = Robolectric.buildActivity(SearchActivity.class).setup().get();
        tab.stationListButton.performClick();
        // The list is started through the button rather than built directly, so it receives the
        // Intent the search screen actually sends.
        Intent listIntent = shadowOf(tab).getNextStartedActivity();
        CarStationListActivity list = Robolectric.buildActivity(CarStationListActivity.class, listIntent).setup().get();
        ListView stations = list.stationList;
        // The adapter appears only once the stations have loaded, so the count and items are read
        // after this wait.
        idleUntil(() -> stations.getAdapter() != null);
        assertEquals(3, stations.getCount());
        // The row is found by its stationname rather than by list order; the loop assumes such a
        // row exists.
        int gongbei = 0;
        while (!"拱北口岸".equals(((Map) stations.getItemAtPosition(gongbei)).get("stationname"))) {
            gongbei++;
        }
        // performItemClick needs a row View, so one is taken from the adapter at the same position
        // before the click reaches the list's listener.
        stations.performItemClick(stations.getAdapter().getView(gongbei, null, stations), gongbei, gongbei);
        assertTrue(list.isFinishing());

        StationMapActivity map = Robolectric.buildActivity(StationMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals(1, map.controller.overlayLayer.size());
        assertTrue(map.mapView.getOverlays().contains(map.controller.overlayLayer));
        GeoPoint centre = map.mapView.getController().center;
        // GeoPoint holds microdegrees as int: 22.217 * 1E6 gives 22217000 after the cast.
        assertEquals((int) (22.217 * 1E6), centre.getLatitudeE6());
        assertEquals((int) (113.549 * 1E6), centre.getLongitudeE6());

        // The location is set before the click, so the button has a position to centre on:
        // latitude 22.377185 gives 22377185 microdegrees.
        MyApp.getApp().setLocation(LocationClient.position);
        map.locateButton.performClick();
        assertEquals((int) (LocationClient.position.getLatitude() * 1E6), map.mapView.getController().center.getLatitudeE6());
    }
}
