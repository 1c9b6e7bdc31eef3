/*
 * Turns the reply to an AirportCitySerice request into the rows of one intercity tab. Its
 * airportId argument receives the cached hash, and its cachedJson argument receives the cache key
 * from IntercityExpressController.loadData. When the reply's key equals that hash, the rows come
 * from the cached JSON under airportCityList; otherwise they come from the reply's own
 * airportCityList. The rows are copied into the tab's shared list, and an empty result swaps the
 * list view for the empty-state container.
 */
package com.evravik.zhairbus.airport.traffic;

import android.content.Context;
import android.view.View;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class IntercityListCallback extends RequestListener {

    final IntercityExpressController owner;
    private final List items;
    private final String airportId;
    private final AppCache cacheStore;
    private final String cachedJson;

    IntercityListCallback(IntercityExpressController controller, Context context, List items, String airportId, AppCache cacheStore, String cachedJson) {
        super(context);
        this.owner = controller;
        this.items = items;
        this.airportId = airportId;
        this.cacheStore = cacheStore;
        this.cachedJson = cachedJson;
    }

    @Override
    public void handleResponse(Object responseObject) {
        handleResponse((Response) responseObject);
    }

    public void handleResponse(Response response) {
        List dataList = null;
        Map map = (Map) response.getData();

        String resultKey = airportId;
        // Clearing the list before filling it stops a reload from appending to rows the tab
        // already holds.
        items.clear();
        if (resultKey.equals(response.getKey())) {
            UserApp.logDebug("没有数据变更");

            dataList = cacheStore.getCacheList("AirportCitySerice", cachedJson);
            // Only the first cached row is read, and its json_data text is parsed into a map. A
            // parse failure is printed and leaves data empty, which ends in the empty state.
            Map mapData = (Map) dataList.get(0);
            Map data = new HashMap();
            JsonMapper jsonMapper = new JsonMapper();
            try {
                JSONObject jsonObject = new JSONObject(mapData.get("json_data").toString());
                jsonMapper.fillMap(jsonObject, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data.get("airportCityList") != null) {
                dataList = (List) data.get("airportCityList");
                items.addAll(dataList);
            } else {
                dataList = null;
            }
        } else {
            UserApp.logDebug("数据变更");

            if (map.get("airportCityList") != null) {
                dataList = (List) map.get("airportCityList");
                items.addAll(dataList);
            } else {
                dataList = null;
            }

        }
        if (items == null || items.isEmpty()) {
            owner.activity.listView.setVisibility(View.GONE);
            owner.activity.container.setVisibility(View.VISIBLE);
            return;
        }
        // dataList holds the same rows just copied into items. items stays behind as the tab's
        // cache for later tab switches.
        owner.showList(dataList);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showShortToast(owner.activity, errorMessage);
    }
}
