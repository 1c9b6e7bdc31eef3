/*
 * Drives the city-and-station picking screen. setActivity reads the city list and chooseType from
 * the launching Intent, then sets up the title, back button and area list. Picking an area leads
 * either to fetchStations, which sends the queryStation request and lets NearbyStationCallback
 * fill stationItems, or to loadStationList, which rebuilds stationItems from the cached response.
 * Both end with a StationListAdapter on the right list, whose item listener stores the chosen
 * station in the start* or end* fields and returns them. buildStationRequest serves both sending
 * and cache lookups, so their keys are derived from the same request.
 */
package com.evravik.zhairbus.search;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StationChooseController {
    CityStationChooseActivity activity;
    private AreaListAdapter areaAdapter;
    private List cityList = new ArrayList();
    /**
     * "1" picks a departure station and "2" an arrival station; set from the Intent in
     * setActivity.
     */
    String chooseType;
    public String endCityId;
    public String endCityName;
    public String endStationName;
    public String endStationNo;
    public String startCityId;
    public String startCityName;
    public String startStationName;
    public String startStationNo;
    /**
     * Shared with NearbyStationCallback and the station adapter; cleared and refilled on each
     * load.
     */
    ArrayList stationItems = new ArrayList();
    StationListAdapter stationAdapter;
    /**
     * A separate instance from the adapter's AppCache; both are queried with the same action and
     * the same kind of key.
     */
    public AppCache queryCache = new AppCache();
    final int queryType = 2;
    String queryStationAction = "queryStation";

    /**
     * Needs activity, chooseType and cityList already set, which setActivity does before calling
     * it; any other chooseType leaves the title unchanged.
     */
    private void initViews() {
        if (this.chooseType.equals("1")) {
            this.activity.titleView.setText("出发站点");
        } else if (this.chooseType.equals("2")) {
            this.activity.titleView.setText("到达站点");
        }
        this.activity.backButton.setOnClickListener(new CloseClickListener(this));
        this.areaAdapter = new AreaListAdapter(this.activity, this.cityList, this.chooseType);
        this.activity.leftList.setAdapter(this.areaAdapter);
    }

    /**
     * The argument used depends on chooseType, not on which one is non-null: for "1", startCity
     * becomes areaId; for "2", endCity does and an empty startStation is added.
     */
    public RequestParams buildStationRequest(String startCity, String endCity, int type) {
        RequestParams stationParams = new RequestParams(UserApp.getInstance().getBaseUrl(), this.queryStationAction, UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        if (this.chooseType.equals("1")) {
            // The cache key keeps start and end lookups of the same area apart.
            stationParams.setCacheKey("start");
            stationParams.put("areaId", startCity);
        } else if (this.chooseType.equals("2")) {
            stationParams.setCacheKey("end");
            stationParams.put("areaId", endCity);
            stationParams.put("startStation", "");
        }
        // Cached responses stay valid for 86,400,000 ms, which is 24 hours.
        stationParams.setCacheDuration(86400000L);
        stationParams.put("type", Integer.valueOf(type));
        return stationParams;
    }

    /**
     * Must run after the city id for the current chooseType is set, because it rebuilds the same
     * type-2 request to find the cache key.
     */
    public void loadStationList() {
        // Stays null for any other chooseType, so the lookup then uses a null key.
        String queryKey = null;
        if (this.chooseType.equals("1")) {
            queryKey = ApiRequest.signature(buildStationRequest(this.startCityId, null, 2));
        } else if (this.chooseType.equals("2")) {
            queryKey = ApiRequest.signature(buildStationRequest(null, this.endCityId, 2));
        }
        // Stations come from the cached response of the station query
        List cachedRaw = this.queryCache.getCacheList(this.queryStationAction, queryKey);
        this.stationItems.clear();
        List stationList = null;
        if (cachedRaw != null && cachedRaw.size() > 0) {
            // Only the first cached row is read; its "json_data" value holds the response JSON as
            // text.
            Map cachedEntry = (Map) cachedRaw.get(0);
            Map decodedData = new HashMap();
                JsonMapper jsonMapper = new JsonMapper();
                try {
                    // On malformed JSON the exception is swallowed and decodedData stays empty, so
                    // no stationList is found and no new adapter is set.
                    jsonMapper.fillMap(new JSONObject(cachedEntry.get("json_data").toString()), decodedData);
                } catch (JSONException e) {
                }
                if (decodedData.get("stationList") != null) {
                    stationList = (List) decodedData.get("stationList");
                }
        }
        if (stationList != null && stationList.size() > 0) {
            // Each station is copied into a new map with only id, stationno, stationname,
            // longitude and latitude; a non-String value makes the cast throw.
            for (int i = 0; i < stationList.size(); i++) {
                Map stationMap = (Map) stationList.get(i);
                String stationId = (String) stationMap.get("id");
                String stationCode = (String) stationMap.get("stationno");
                String stationName = (String) stationMap.get("stationname");
                String lon = (String) stationMap.get("longitude");
                String lat = (String) stationMap.get("latitude");
                Map stationEntry = new HashMap();
                stationEntry.put("id", stationId);
                stationEntry.put("stationno", stationCode);
                stationEntry.put("stationname", stationName);
                stationEntry.put("longitude", lon);
                stationEntry.put("latitude", lat);
                this.stationItems.add(stationEntry);
            }
            if (this.stationItems.size() > 0) {
                this.stationAdapter = new StationListAdapter(this.activity, this.stationItems);
                this.activity.rightList.setAdapter(this.stationAdapter);
                // StationPickListener reads the picked row through the adapter and finishes the
                // activity with the result.
                this.activity.rightList.setOnItemClickListener(new StationPickListener(this));
            }
        }
    }

    public void setActivity(CityStationChooseActivity activity) {
        this.activity = activity;
        // cityList comes from the Intent's serializable extra; if the extra is missing, it is null
        // and the area adapter's getCount throws.
        this.cityList = (List) this.activity.getIntent().getSerializableExtra("cityList");
        this.chooseType = this.activity.getIntent().getStringExtra("chooseType");
        initViews();
    }

    /**
     * Always sends a type-2 request and hands the callback the loading message "正在加载站点...".
     */
    public void fetchStations(String startCity, String endCity, String stationCode) {
        NearbyStationCallback callback = new NearbyStationCallback(this, this.activity, "正在加载站点...");
        ApiRequest.send(buildStationRequest(startCity, endCity, 2), callback);
    }
}
