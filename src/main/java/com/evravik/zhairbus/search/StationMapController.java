/*
 * Drives a map of boarding stations for one start city. attach binds the activity and reads the
 * city id and station list from its intent. It also centres the map, wires the buttons and creates
 * the marker overlay. onResume then draws the user's position and one named marker per station
 * that has coordinates. For the list screen, stations come from the queryStation service through a
 * day-long cache: loadStations requests them, and openStationList reads the cached reply, copies
 * three fields per station into stations and starts the list activity.
 */
package com.evravik.zhairbus.search;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evravik.autotraffic.common.map.TitleItemizedOverlay;
import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘车点地图
 */
public class StationMapController {
    /**
     * 站点列表，由启动意图传入
     */
    public List stationPoiList;
    /**
     * 缩放级别
     */
    public int zoomLevel = 10;
    /**
     * 起始城市编码
     */
    String cityId;
    /**
     * 缓存
     */
    public AppCache httpHelper = new AppCache();
    /**
     * 覆盖物
     */
    TitleItemizedOverlay overlayLayer = null;
    Timer timer = null;
    /**
     * marker前缀
     */
    String itemTitlePrefix = "staPoiWownew";
    /**
     * 自己前缀
     */
    String locationTitle = "myCurLocation";
    private boolean mapReady = false;
    public boolean hasLocation = false;
    StationMapActivity activity;
    /**
     * Cache name for station replies; it must equal queryName and the name
     * StationSearchClickListener looks up, or cached replies are not found.
     */
    private final String queryKey = "queryStation";
    /**
     * Cleared and refilled by each openStationList call with maps holding only stationno,
     * stationname and station_address.
     */
    public List stations = new ArrayList();
    /**
     * Built once in the constructor and reused by every loadStations call; each call overwrites
     * the same keys on it.
     */
    final RequestParams queryRequest;
    final String queryName = "queryStation";

    /**
     * Base url and city fields are read from UserApp at construction, so this reused request keeps
     * those values even if UserApp's fields change later.
     */
    public StationMapController() {
        queryRequest = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "queryStation", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
    }

    /**
     * Renders a view that is not on screen into a bitmap. Measuring with UNSPECIFIED lets it take
     * its natural size, and layout at that size is needed before the drawing cache holds any
     * content. The returned bitmap is the view's own drawing cache.
     */
    public static Bitmap captureViewBitmap(View v) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    private void initMap() {

        // drawStations draws only while this extra is nonzero, so setting it to 1 here lets the
        // resume redraw run.
        UserApp.getInstance().putExtra("isActStopped", Integer.valueOf(1));
        cityId = activity.getIntent().getStringExtra("startCityId");
        stationPoiList = (List) activity.getIntent().getSerializableExtra("staPoiList");
        activity.mapView = (MapView) activity.findViewById(R.id.mapview);
        // Fixed default centre, used until stations are drawn; degrees become integer microdegrees
        // by multiplying by 1E6, e.g. 22.377185 becomes 22377185.
        String centerLatitude = "22.377185";
        String centerLongitude = "113.57237";
        GeoPoint point = new GeoPoint((int) (Double.parseDouble(centerLatitude) * 1E6),
                (int) (Double.parseDouble(centerLongitude) * 1E6));

        activity.mapView.getController().setCenter(point);
        activity.mapView.getController().setZoom(zoomLevel);

        // Going by the listeners, the map-type button opens the station search and does not change
        // the map type.
        activity.backButton.setOnClickListener(new FinishClickListener2(this));
        activity.mapTypeButton.setOnClickListener(new StationSearchClickListener(this));
        activity.locateButton.setOnClickListener(new LocateClickListener(this));
        activity.zoomInButton.setOnClickListener(new ZoomInClickListener(this));
        activity.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));

        // Created once here; drawStations empties and refills it on each call.
        overlayLayer = new TitleItemizedOverlay(activity.getResources().getDrawable(R.drawable.icon_station_point), activity.mapView);
    }

    /**
     * Expects a cached reply for the signature of createQuery(cityId, null, 2). It reads the first
     * cached row's json_data and fills a map from it. An absent stationList or failed JSON parse
     * yields an empty list.
     */
    final void openStationList() {
        List listData;
        String hash = ApiRequest.signature(createQuery(cityId, null, 2));
        List cacheItem = httpHelper.getCacheList(queryName, hash);
        Map cacheRow = (Map) cacheItem.get(0);
        Map carStationInf = new HashMap();
        JsonMapper jsonMapper = new JsonMapper();
        try {
            JSONObject requestData = new JSONObject(cacheRow.get("json_data").toString());
            jsonMapper.fillMap(requestData, carStationInf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (carStationInf.get("stationList") != null) {
            listData = (List) carStationInf.get("stationList");
        } else {
            listData = new ArrayList();
        }
        // Cleared first so repeated calls do not append duplicate stations.
        stations.clear();
        for (int i = 0; i < listData.size(); i++) {
            Map shift = (Map) listData.get(i);
            String stationNum = (String) shift.get("stationno");
            String stationName = (String) shift.get("stationname");
            String stationAddress = (String) shift.get("station_address");
            Map<String, String> tmap = new HashMap<>();
            tmap.put("stationno", stationNum);
            tmap.put("stationname", stationName);
            tmap.put("station_address", stationAddress);
            stations.add(tmap);
        }
        Bundle bundle = new Bundle();
        bundle.putString("startCityId", cityId);
        MyApp.startActivityDirect(activity, CarStationListActivity.class, true, bundle);
    }

    /**
     * Builds a fresh queryStation request for a city and type, with cache key start and a cache
     * time of 86400000 ms, which is 24 hours. Its callers here pass it to ApiRequest.signature to
     * find a cached reply.
     */
    public RequestParams createQuery(String startCityId, String hash, int queryType) {
        RequestParams queryRequest = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "queryStation", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        queryRequest.setCacheKey("start");
        queryRequest.put("areaId", startCityId);
        queryRequest.setCacheTime(86400000L);
        queryRequest.put("type", Integer.valueOf(queryType));
        return queryRequest;
    }

    /**
     * Adds a location overlay at the app's last known position and centres the map on it, or shows
     * a tip when no location is known; each call adds one more overlay to the map's list.
     */
    public void showCurrentLocation() {
        double latitude;
        double longitude;
        if (MyApp.getApp().getLocation() != null) {
            BDLocation location = MyApp.getApp().getLocation();
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            MyLocationOverlay myLocationOverlay = new MyLocationOverlay(activity.mapView);
            LocationData locData = new LocationData();
            locData.latitude = latitude;
            locData.longitude = longitude;
            locData.direction = 2.0f;
            myLocationOverlay.setData(locData);
            activity.mapView.getOverlays().add(myLocationOverlay);
            activity.mapView.refresh();
            activity.mapView.getController().setCenter(new GeoPoint((int) (locData.latitude * 1E6), (int) (locData.longitude * 1E6)));
        } else {
            MyApp.showTip("定位失败");
        }
    }

    /**
     * Must come before the other instance methods, since they all use the activity or the views
     * and overlay set up by initMap.
     */
    public void attach(StationMapActivity activity) {
        this.activity = activity;
        initMap();
    }

    // 画站点
    public void drawStations(List stationList) {
        // The extra is read as an Integer; initMap sets it to 1, and a value of 0 skips all
        // drawing.
        int drawAllowed = ((Integer) UserApp.getInstance().getExtra("isActStopped")).intValue();

        if (drawAllowed != 0 && activity.mapView.getOverlays() != null) {

            GeoPoint lastPoint = null;
            // Emptying both the marker overlay and the map's overlay list makes each call replace
            // the markers instead of adding to them.
            overlayLayer.removeAll();
            activity.mapView.getOverlays().clear();
            BDLocation location = MyApp.getApp().getLocation();
            if (null != location) {
                double locationLongitude = location.getLongitude();
                double locationLatitude = location.getLatitude();
                // GeoPoint takes integer microdegrees, so degrees are multiplied by 1E6 and
                // truncated.
                GeoPoint mGeoPoint = new GeoPoint((int) (locationLatitude * 1E6), (int) (locationLongitude * 1E6));
                OverlayItem overlay = overlayLayer.findItemByTitle(locationTitle);
                if (null == overlay) {
                    OverlayItem myLocationOverlay = new OverlayItem(mGeoPoint, locationTitle, "");// 自己
                    myLocationOverlay.setMarker(activity.getResources().getDrawable(R.drawable.icon_loc_point));
                    overlayLayer.addItem(myLocationOverlay);
                } else {
                    overlay.setGeoPoint(mGeoPoint);
                    overlay.setSnippet("");
                    overlay.setMarker(activity.getResources().getDrawable(R.drawable.icon_loc_point));
                    overlayLayer.updateItemByTitle(overlay);
                }
            }

            for (int i = 0; i < stationList.size(); i++) {
                Map stationPoi = (Map) stationList.get(i);
                String stationName = (String) stationPoi.get("stationname");
                String stationLongitude = (String) stationPoi.get("longitude");
                String stationLatitude = (String) stationPoi.get("latitude");
                String address = (String) stationPoi.get("station_address");
                // Stations whose latitude or longitude is null, empty or the text "null" get no
                // marker; any other text must parse as a double or parseDouble throws.
                if (stationLongitude != null && !stationLongitude.equals("") && !stationLongitude.equals("null") && stationLatitude != null && !stationLatitude.equals("") && !stationLatitude.equals("null")) {
                    double longitude = Double.parseDouble(stationLongitude);
                    double latitude = Double.parseDouble(stationLatitude);
                    lastPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
                    // Title is the prefix, a pipe and the list index, e.g. index 3 gives
                    // staPoiWownew|3; the snippet joins address, longitude and latitude with
                    // pipes.
                    OverlayItem item = new OverlayItem(lastPoint, itemTitlePrefix + "|" + i, address + "|" + longitude + "|" + latitude);
                    // Each marker is a bitmap of an inflated info layout showing the station name.
                    View view = activity.getLayoutInflater().inflate(R.layout.bus_station_info_layout, null);
                    TextView textView = (TextView) view.findViewById(R.id.tv_station_name);
                    textView.setText(stationName);
                    Bitmap bitmap = captureViewBitmap(view);
                    BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bitmap);
                    item.setMarker(bd);
                    overlayLayer.addItem(item);
                }
            }

            // The map centres on the last station drawn, at zoomLevel; with no drawable station it
            // stays where it was.
            if (lastPoint != null) {
                activity.mapView.getController().setCenter(lastPoint);
                activity.mapView.getController().setZoom(zoomLevel);
            }

            // The overlay is added back after the clear above, then refresh redraws the map.
            activity.mapView.getOverlays().add(overlayLayer);
            activity.mapView.refresh();
        }


    }

    /**
     * Puts the city, type "2", cache key and a 24-hour cache time on the shared request. It then
     * asks the cache for a hash under queryKey and the request's hash key, adds that hash as a
     * parameter and sends the request. StationListCallback receives the same hash.
     */
    public void loadStations() {
        queryRequest.setCacheKey("start");
        queryRequest.put("areaId", cityId);
        queryRequest.put("type", "2");
        // Cached as long as createQuery's, so openStationList finds the reply of an unchanged hash.
        queryRequest.setCacheTime(86400000L);
        String hash = httpHelper.getHash(queryKey, (ApiRequest.hashKey(queryRequest)));
        queryRequest.put("hash", hash);
        StationListCallback callback = new StationListCallback(this, activity, hash);
        ApiRequest.send(queryRequest, callback);
    }

    /**
     * Location updates run between onResume and onPause; stations from the intent's list are
     * redrawn on every resume.
     */
    public void onResume() {
        activity.mapView.onResume();
        MyApp.getApp().setLocationEnabled(true);
        drawStations(stationPoiList);
    }

    public void onPause() {
        MyApp.getApp().setLocationEnabled(false);
    }

    public void onDestroy() {
        activity.mapView.destroy();
    }
}
