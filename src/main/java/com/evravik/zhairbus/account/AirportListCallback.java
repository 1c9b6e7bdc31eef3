/*
 * Handles the airport list reply to AccountPresenter.loadAirportList. When the response's request
 * key equals the hash the presenter sent, the list is rebuilt from the locally cached JSON;
 * otherwise it is read from the fresh response. A non-empty list opens AirportListActivity with
 * the list in a Bundle, an empty or missing one shows a toast, and a failure shows the server's
 * message.
 */
package com.evravik.zhairbus.account;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;
import com.evravik.zhairbus.airport.traffic.AirportListActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取机场列表回调
 */
class AirportListCallback extends RequestListener {
    final AccountPresenter owner;
    /**
     * The hash that was sent with the request; when the response's request key matches it, the
     * cached copy is used.
     */
    private final String cachedHash;
    private final AppCache cache;
    private final String requestKey;

    AirportListCallback(AccountPresenter owner, Context context, String cachedHash, AppCache cache, String requestKey) {
        super(context);
        this.owner = owner;
        this.cachedHash = cachedHash;
        this.cache = cache;
        this.requestKey = requestKey;
    }

    @Override
    public void onSuccess(Object data) {
        final Response resp = (Response) data;
        onAirportListLoaded(resp);
    }

    public void onAirportListLoaded(Response resp) {
        Map data = (Map) resp.getData();
        List<Map> airList = null;

        if (cachedHash.equals(resp.getRequestKey())) {
            UserApp.logDebug("没有数据变更");
            // Assumes the cache holds at least one row for this key; that first row's json_data
            // column holds the earlier response as JSON text.
            List<Map<String, Object>> list = cache
                    .getCacheList("AirportAirService", requestKey);
            Map map = (Map) list.get(0);
            Map<String, Object> cachedData = new HashMap<String, Object>();
            JsonMapper jsonMapper = new JsonMapper();
            try {
                jsonMapper.fillMap(new JSONObject(map.get("json_data").toString()), cachedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cachedData.get("airportList") != null) {
                airList = (List<Map>) cachedData.get("airportList");
            }
        } else {
            UserApp.logDebug("");
            if (data.get("airportList") != null) {
                airList = (List<Map>) data.get("airportList");
            }
        }
        if (airList != null && !airList.isEmpty()) {
            Bundle b = new Bundle();
            // The cast throws if the parsed list type is not Serializable, which the Bundle
            // requires.
            b.putSerializable("airportList", (Serializable) airList);
            UserApp.startActivityDirect(owner.activity,
                    AirportListActivity.class, false, b);
        } else {
            UserApp.showShortToast(owner.activity, "暂无机场列表数据");
        }
    }

    @Override
    public void onFailure(String code, String message) {
        UserApp.showShortToast(owner.activity, message);
    }
}
