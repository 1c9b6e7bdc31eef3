/*
 * Handles the reply to a city terminal request made from AirportListAdapter. The terminal list is
 * read from the cached JSON when the reply hash matches the one sent, and otherwise from the reply
 * data. A non-empty list goes to CityTerminalBuildingActivity as a serializable bundle extra. An
 * empty or missing list only shows a toast, and so does a request error.
 */
package com.evravik.zhairbus.airport.traffic;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TerminalListCallback extends RequestListener {
    final AirportListAdapter owner;
    private final String cachedHash;
    private final AppCache cache;
    private final String cacheKey;

    TerminalListCallback(AirportListAdapter owner, Context context, String loadingMessage, String cachedHash,
                         AppCache cache, String cacheKey) {
        // The loading message is passed with the context to the RequestListener constructor.
        super(context,loadingMessage);
        this.owner = owner;
        this.cachedHash = cachedHash;
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    public void handleResponse(Response response) {
        Map resultMap;
        List<Map> airportList = null;
        resultMap = (Map) response.getData();
        // When the reply's hash equals the cached hash, the list is read from the
        // "AirportTerminalService" cache entry instead of the reply data.
        if (cachedHash.equals(response.getRequestKey())){
            UserApp.logDebug("没有数据变更");
            List<Map> cacheList = cache.getCacheList("AirportTerminalService", cacheKey);
            // Expects at least one cached row for this key, since only the first row's "json_data"
            // is read.
            Map cacheMap = cacheList.get(0);
            Map cacheData = new HashMap();
            JsonMapper jsonMapper = new JsonMapper();
            try {
                jsonMapper.fillMap(new JSONObject(cacheMap.get("json_data").toString()),cacheData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cacheData.get("terminalList")!=null){
                airportList = (List<Map>) cacheData.get("terminalList");
            }
        }else {
            UserApp.logDebug("数据变更");
            if (resultMap.get("terminalList")!=null){
                airportList = (List<Map>) resultMap.get("terminalList");
            }
        }
        if (airportList!= null && ! airportList.isEmpty()){
            Bundle bundle = new Bundle();
            // The list must be Serializable for this cast; a list of any other type would throw
            // ClassCastException here.
            bundle.putSerializable("terminalList", (Serializable) airportList);
            UserApp.startActivityDirect(
                    owner.activity,
                    CityTerminalBuildingActivity.class,
                    false,
                    bundle
            );
        }else {
            UserApp.showShortToast(owner.activity, "暂无城市候机楼数据");
        }
    }

    @Override
    public void handleResponse(Object response) {
        // Forwards the untyped RequestListener callback to the typed overload above.
        handleResponse((Response) response);
    }

    @Override
    public void onError(String error, String message) {
        UserApp.showShortToast(owner.activity, message);
    }
}
