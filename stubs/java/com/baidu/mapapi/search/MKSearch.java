// Stand-in for the Baidu map SDK's MKSearch: place search by keyword within a city over the small list below, and driving routes as the straight-line distance; answers on the main looper.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
    // city, name, address, latitude, longitude, ePoiType
    private static final Object[][] PLACES = {
            {"珠海", "珠海金湾机场", "金湾区三灶镇机场路", 21.9994, 113.3821, 0},
            {"珠海", "珠海站", "香洲区拱北迎宾南路", 22.2153, 113.5519, 0},
            {"珠海", "拱北口岸", "香洲区拱北友谊路", 22.2147, 113.5551, 0},
            {"珠海", "珠海大剧院", "香洲区情侣中路野狸岛", 22.2595, 113.5880, 0},
            {"珠海", "香洲港", "香洲区情侣北路", 22.2735, 113.5843, 0},
            {"珠海", "珠海北站", "香洲区唐家湾镇", 22.3946, 113.5418, 0},
            {"珠海", "拱北", "拱北友谊路", 22.2168, 113.5494, 1},
            {"珠海", "K1路", "拱北-香洲港", 22.2168, 113.5494, 2},
            {"烟台", "烟台蓬莱国际机场", "蓬莱区潮水镇", 37.6572, 120.9877, 0},
            {"烟台", "烟台站", "芝罘区北马路", 37.5466, 121.3911, 0},
            {"广州", "广州白云国际机场", "白云区机场路", 23.3924, 113.2988, 0}};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public void init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
    }

    // Straight-line distance does not depend on the policy.
    public void setDrivingPolicy(int policy) {
    }

    /**
     * Only the fixed PLACES table is searched here, with the city matched by prefix and the
     * keyword by substring, whereas the SDK queries its online service.
     */
    public void poiSearchInCity(String city, String keyword) {
        final MKPoiResult result = new MKPoiResult();
        for (Object[] place : PLACES) {
            String name = (String) place[1];
            String address = (String) place[2];
            if (city != null && city.startsWith((String) place[0])
                    && (name.contains(keyword) || address.contains(keyword))) {
                MKPoiInfo poi = new MKPoiInfo();
                poi.name = name;
                poi.address = address;
                poi.pt = new GeoPoint((int) ((Double) place[3] * 1E6), (int) ((Double) place[4] * 1E6));
                poi.ePoiType = (Integer) place[5];
                result.pois.add(poi);
            }
        }
        final boolean found = result.getCurrentNumPois() > 0;
        handler.post(new Runnable() {
            public void run() {
                listener.onGetPoiResult(found ? result : null, 0, found ? 0 : 100);
            }
        });
    }

    public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        final MKDrivingRouteResult result = start.pt == null || end.pt == null ? null
                : new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(distance(start.pt, end.pt))));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetDrivingRouteResult(result, result == null ? 100 : 0);
            }
        });
    }

    // Great-circle distance in metres.
    private static int distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
        double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        // This gives straight-line haversine metres, where the SDK measures a driving route along
        // roads.
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
