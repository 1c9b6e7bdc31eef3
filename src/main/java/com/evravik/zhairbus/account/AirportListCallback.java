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
    private final String requestKey;
    private final AppCache cache;
    private final String hash;

    AirportListCallback(AccountPresenter owner, Context context, String requestKey, AppCache cache, String hash) {
        super(context);
        this.owner = owner;
        this.requestKey = requestKey;
        this.cache = cache;
        this.hash = hash;
    }

    @Override
    public void onSuccess(Object data) {
        final Response resp = (Response) data;
        onAirportListLoaded(resp);
    }

    public void onAirportListLoaded(Response resp) {
        Map data = (Map) resp.getData();
        List<Map> airList = null;

        if (requestKey.equals(resp.getRequestKey())) {
            UserApp.logDebug("没有数据变更");
            List<Map<String, Object>> list = cache
                    .getCacheList("AirportAirService", hash);
            Map map = (Map) list.get(0);
            Map<String, Object> temp = new HashMap<String, Object>();
            JsonMapper jm = new JsonMapper();
            try {
                jm.fillMap(new JSONObject(map.get("json_data").toString()), temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (temp.get("airportList") != null) {
                airList = (List<Map>) temp.get("airportList");
            }
        } else {
            UserApp.logDebug("");
            if (data.get("airportList") != null) {
                airList = (List<Map>) data.get("airportList");
            }
        }
        if (airList != null && !airList.isEmpty()) {
            Bundle b = new Bundle();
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
