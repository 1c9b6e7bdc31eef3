/*
 * Handles the reply to a city express request. When the reply carries the hash that was sent, the
 * list is read from the cached JSON; otherwise it comes from the reply data. The rows are copied
 * into the list passed in, so later tab switches can reuse them, and then displayed. If there are
 * no rows, the empty-state container is shown instead. Request errors appear as a short toast.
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

class ExpressDownTownCallback extends RequestListener {
    final CityExpressController owner;
    /**
     * The same object as the controller's firstList or secondList, so filling it here fills the
     * controller's copy.
     */
    private final List results;
    private final String cachedHash;
    private final AppCache cache;
    private final String cacheKey;

    ExpressDownTownCallback(
            CityExpressController cityExpressController,
            Context context,
            List results,
            String cachedHash,
            AppCache cache,
            String cacheKey
    ) {
        super(context);
        this.owner = cityExpressController;
        this.results = results;
        this.cachedHash = cachedHash;
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    public void handleResponse(Response response) {
        Map data;
        List<Map> airportdowntownlist = null;
        data = (Map) response.getData();
        // Cleared first so that a reload replaces the old rows instead of appending to them.
        results.clear();
        if (cachedHash.equals(response.getRequestKey())){
            UserApp.logDebug("没有数据变更");
            List<Map> cacheList = cache.getCacheList("AirportDownTownService", cacheKey);
            Map cacheMap = cacheList.get(0);
            Map cacheData = new HashMap();
            JsonMapper jsonMapper = new JsonMapper();
            try {
                // On a JSON error the stack trace is printed and cacheData stays empty, which
                // leads to the empty-state branch below.
                jsonMapper.fillMap(new JSONObject(cacheMap.get("json_data").toString()),cacheData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cacheData.get("airportDownTownList")!=null){
                airportdowntownlist = (List<Map>) cacheData.get("airportDownTownList");
                results.addAll(airportdowntownlist);
            }
        }else {
            UserApp.logDebug("数据变更");
            if (data.get("airportDownTownList")!=null){
                airportdowntownlist = (List<Map>) data.get("airportDownTownList");
                results.addAll(airportdowntownlist);
            }
        }
        if (results!=null && ! results.isEmpty()){
            owner.showList(airportdowntownlist);
        }else {
            owner.activity.listView.setVisibility(View.GONE);
            owner.activity.container.setVisibility(View.VISIBLE);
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
