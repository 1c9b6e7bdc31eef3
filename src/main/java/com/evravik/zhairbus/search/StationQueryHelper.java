/*
 * Loads the boarding stations for a start city into the station list page. attach stores the page,
 * reads startCityId from its intent and wires the header buttons, then looks up the queryStation
 * cache under the signature of a type-2 request for that city. A cache hit goes to parseStations,
 * which flattens the cached JSON into stationItems and shows them, and a miss goes to
 * fetchStations, which sends the same request with a StationQueryCallback.
 */
package com.evravik.zhairbus.search;

import android.content.Intent;
import android.view.View;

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

/**
 * 站点查询的帮助类
 */
public class StationQueryHelper {
    /**
     * 查询相关的缓存类
     */
    public AppCache client = new AppCache();
    /**
     * 启动页面的意图
     */
    private Intent intent = null;
    List stations = null;
    /**
     * 站点的列表项数据
     */
    protected List stationItems = new ArrayList();
    /**
     * 站点列表页面
     */
    CarStationListActivity activity;

    /**
     * 站列表的视图适配器
     */
    private StationAddressAdapter stationAdapter;

    /**
     * 出发城市的ID
     */
    String startCityId;

    /**
     * 从缓存中解析站点数据，包括经纬度等，并进行显示
     */
    final void parseStations() {
        // Rebuilds the exact request attach used, with the same city and type 2, so the signature
        // matches; get(0) relies on attach having found a non-empty cache list.
        String signature = ApiRequest.signature(buildStationRequest(startCityId, null, 2));
        Map cached = (Map) client.getCacheList("queryStation", signature).get(0);
        Map map = new HashMap<String, Object>();
        JsonMapper fastJsonUtil = new JsonMapper();
        try {

            // 填充
            fastJsonUtil.fillMap(new JSONObject(cached.get("json_data").toString()), map);

        } catch (JSONException e) {
            // A bad json_data string is only printed, and the code carries on with whatever the
            // map holds, which ends in an empty station list when stationList is absent.
            e.printStackTrace();
        }
        List stationList = new ArrayList<Map<String, String>>();
        if (map.get("stationList") != null) {
            stationList = (List) map.get("stationList");
        }
        // Cleared before refilling, so a second parse replaces the stations instead of appending
        // to them.
        stationItems.clear();
        for (int i = 0; i < stationList.size(); i++) {
            Map m = (Map) stationList.get(i);
            // Each field must be a String or the cast throws; a missing key is stored as null in
            // the station map.
            String id = (String) m.get("id");
            String stationno = (String) m.get("stationno");
            String stationname = (String) m.get("stationname");
            String station_address = (String) m.get("station_address");
            String longitude = (String) m.get("longitude");
            String latitude = (String) m.get("latitude");
            Map<String, String> station = new HashMap<String, String>();
            station.put("id", id);
            station.put("stationno", stationno);
            station.put("stationname", stationname);
            station.put("station_address", station_address);
            station.put("longitude", longitude);
            station.put("latitude", latitude);
            stationItems.add(station);
        }
        // Passes stationItems itself, so the adapter shares the list this helper owns.
        showStations(stationItems);
    }

    /**
     * queryStation请求的action
     */
    String queryAction = "queryStation";

    /**
     * 站点请求的缓存查找参数构造
     *
     * @param startCityId 城市ID
     * @param start       未使用
     * @param type        请求的站点类型
     * @return 请求参数
     */
    public RequestParams buildStationRequest(String startCityId, String start, int type) {
        RequestParams request = new RequestParams(
                UserApp.getInstance().getBaseUrl(), queryAction,
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        // The cache key "start" and a cache time of 86400000 ms, which is 24 hours, go with the
        // request, and type is boxed into an Integer.
        request.setCacheKey("start");
        request.put("areaId", startCityId);
        request.setCacheTime(86400000L);
        request.put("type", Integer.valueOf(type));
        return request;
    }

    /**
     * 读取出发城市并设置页面按钮的事件处理器
     */
    public void initListeners() {
        intent = activity.getIntent();

        startCityId = intent.getStringExtra("startCityId");
        // 返回键
        activity.backButton.setOnClickListener(new BackClickListener(this));

        // 标题栏右侧按钮
        activity.searchButton.setOnClickListener(new OpenMapClickListener(this));

    }

    /**
     * 绑定页面，有缓存时直接显示缓存中的站点，否则从网络获取
     *
     * @param csa 依赖的Activity组件
     */
    public void attach(CarStationListActivity csa) {
        this.activity = csa;
        // initListeners must run before the signature is built, because it is what sets
        // startCityId from the intent.
        initListeners();
        String signature = ApiRequest.signature(buildStationRequest(startCityId, null, 2));
        List cacheList = client.getCacheList("queryStation", signature);
        // Null and empty cache results both fall back to a network fetch.
        if (cacheList != null && cacheList.size() > 0) {
            parseStations();
        } else {
            fetchStations();
        }
    }

    /**
     * 对站点列表进行显示，初始化其适配器({@link #stationAdapter})
     *
     * @param list 要显示的站点列表
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void showStations(List list) {
        // The logo is made visible only when stationItems has entries and is never hidden here;
        // the check uses stationItems, not the list argument.
        if (stationItems.size() > 0) {
            activity.logoView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call and replaces the one on the list view, along with a
        // fresh item click listener.
        stationAdapter = new StationAddressAdapter(this, activity, list);
        activity.stationList.setAdapter(stationAdapter);
        activity.stationList
                .setOnItemClickListener(new StationItemClickListener(this));

    }

    /**
     * 从网络下载要显示的站点列表，下载完成后提供回调
     */
    public void fetchStations() {
        // The request that attach looks up, so the reply is cached where parseStations reads it.
        RequestParams request = buildStationRequest(startCityId, null, 2);
        // The cached hash for this request's key is added as the "hash" parameter and also handed
        // to the callback along with the page and this helper.
        String hash = client.getHash("queryStation", ApiRequest.hashKey(request));
        request.put("hash", hash);
        StationQueryCallback callback = new StationQueryCallback(this, activity, hash);
        ApiRequest.send(request, callback);
    }
}
