/*
 * Shows an airport's taxi information in the activity's WebView. The list is read from the cached
 * JSON when the reply hash matches the one sent, and otherwise from the reply. The "content" HTML
 * of the first entry is wrapped in a styled page and loaded. An empty list or empty content hides
 * the WebView and shows the empty-state container. Request errors appear as a short toast.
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

class TaxiInfoCallback extends RequestListener {
    final AirportTaxiActivity activity;
    private final String cachedHash;
    private final AppCache cache;
    private final String cacheKey;

    TaxiInfoCallback(AirportTaxiActivity activity, Context context, String cachedHash, AppCache cache,
                     String cacheKey) {
        super(context);
        this.activity = activity;
        this.cachedHash = cachedHash;
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    public void handleResponse(Response response) {
        List<Map> airportTaxiList = null;
        Map resultMap = (Map) response.getData();
        // A reply hash equal to the cached one means the server sent no new data, so the list
        // comes from the "AirportTaxiCgService" cache entry.
        if (cachedHash.equals(response.getRequestKey())){
            UserApp.logDebug("没有数据变更");
            List<Map> cacheList = cache.getCacheList("AirportTaxiCgService", cacheKey);
            Map cacheMap = cacheList.get(0);
            Map cacheData = new HashMap();
            JsonMapper jsonMapper = new JsonMapper();
            try {
                jsonMapper.fillMap(new JSONObject(cacheMap.get("json_data").toString()),cacheData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cacheData.get("airportTaxiList")!=null){
                airportTaxiList = (List<Map>) cacheData.get("airportTaxiList");
            }
        }else {
            UserApp.logDebug("数据变更");
            if (resultMap.get("airportTaxiList")!=null){
                airportTaxiList = (List<Map>) resultMap.get("airportTaxiList");
            }
        }
        if (airportTaxiList != null && ! airportTaxiList.isEmpty()){
            // Only the first entry's content is shown; any later entries are ignored.
            String content = (String) airportTaxiList.get(0).get("content");
            if (content!=null && ! content.equals("")){
                // Removing the property names turns a declaration such as "font-size:12px" into
                // ":12px". The browser drops that as invalid CSS, so the wrapper span's font size
                // and line height take effect instead.
                if (content.contains("font-size")) {
                    content = content.replace("font-size", "");
                }
                if (content.contains("line-height")) {
                    content = content.replace("line-height", "");
                }
                // Images inside the div are capped at the page width, and the span sets the base
                // font, size and line spacing for the content.
                String htmlData = "<style>.ttdiv img{max-width:100%}</style>" +
                        "<div class='ttdiv'>" +
                        "<span style='line-height:20pt;font-family:宋体; font-size:16px'>"
                        + content + "</span></div>";
                activity.webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            }else {
                activity.webView.setVisibility(View.GONE);
                activity.container.setVisibility(View.VISIBLE);
            }
        }else {
            activity.webView.setVisibility(View.GONE);
            activity.container.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void handleResponse(Object response) {
        // Forwards the untyped RequestListener callback to the typed overload above.
        handleResponse((Response) response);
    }

    @Override
    public void onError(String error, String message) {
        UserApp.showShortToast(activity, message);
    }
}
