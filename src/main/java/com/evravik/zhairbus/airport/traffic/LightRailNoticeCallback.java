/*
 * Renders the reply to a light rail notice request into the activity's WebView. The airportCgList
 * rows come either from the cached JSON or from the reply itself, and only the content field of
 * the first row is shown. That content has the font-size and line-height property names stripped
 * and is wrapped in a styled div before loading. An empty list or empty content hides the WebView
 * and shows the empty-state container instead, and request errors become a short toast.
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

class LightRailNoticeCallback extends RequestListener {

    final LightRailActivity activity;
    private final String cachedHash;
    private final AppCache cacheStore;
    private final String cacheKey;

    LightRailNoticeCallback(LightRailActivity activity, Context context, String cachedHash, AppCache cacheStore, String cacheKey) {
        super(context);
        this.activity = activity;
        this.cachedHash = cachedHash;
        this.cacheStore = cacheStore;
        this.cacheKey = cacheKey;
    }

    @Override
    public void handleResponse(Object responseObject) {
        handleResponse((Response) responseObject);
    }

    public void handleResponse(Response response) {
        List dataList = null;
        Map map = (Map) response.getData();

        // A reply hash equal to cachedHash means the data is unchanged, so the list is read from
        // the cached JSON stored under AirportTaxiCgService.
        if (cachedHash.equals(response.getKey())) {
            UserApp.logDebug("没有数据变更");

            dataList = cacheStore.getCacheList("AirportTaxiCgService", cacheKey);
            // Only the first cached row is parsed. A JSONException is printed and leaves data
            // empty, which then falls through to the empty state.
            Map mapData = (Map) dataList.get(0);
            Map data = new HashMap();
            JsonMapper jsonMapper = new JsonMapper();
            try {
                JSONObject jsonObject = new JSONObject(mapData.get("json_data").toString());
                jsonMapper.fillMap(jsonObject, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data.get("airportCgList") != null) {
                dataList = (List) data.get("airportCgList");
            } else {
                dataList = null;
            }
        } else {
            UserApp.logDebug("数据变更");

            if (map.get("airportCgList") != null) {
                dataList = (List) map.get("airportCgList");
            } else {
                dataList = null;
            }

        }
        if (dataList == null || dataList.isEmpty()) {
            activity.webView.setVisibility(View.GONE);
            activity.container.setVisibility(View.VISIBLE);
            return;
        }

        String content = (String) ((Map) dataList.get(0)).get("content");
        // Removing the property names leaves their values without a name, so the content's own
        // sizes and spacing no longer apply and the wrapper's settings take over. For example,
        // style='font-size:12px' becomes style=':12px', which a browser ignores.
        if (content != null && !content.equals("")) {
            if (content.contains("font-size")) {
                content = content.replace("font-size", "");
            }
            if (content.contains("line-height")) {
                content = content.replace("line-height", "");
            }
            //设置了网页的内容
            String html = "<style>.ttdiv img{max-width:100%}</style><div class='ttdiv'><span style='line-height:20pt;font-family:宋体; font-size:16px'>" + content + "</span></div>";
            // The wrapper's max-width rule scales wide images down to the view's width. Loading
            // with a null base URL and utf-8 encoding renders the inline HTML, including the
            // Chinese font name, without needing a page address.
            activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            activity.webView.setVisibility(View.GONE);
            activity.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        UserApp.showShortToast(activity, errorMessage);
    }
}
