/*
 * Handles the reply to the help list request sent by HelpListLoader. When the response hash equals
 * the hash the request was sent with, the list is rebuilt from the cached JSON record; otherwise
 * it is rebuilt from the response data. Either way, the non-null entries are copied into the
 * loader's shared helpList, which is passed to HelpActivity in a Bundle. An empty source shows a
 * toast and finishes the calling activity unless keepOpenWhenEmpty is set. A failure only shows
 * the returned message.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;
import android.os.Bundle;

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

class HelpListCallback extends RequestListener {
    final HelpListLoader owner;
    /**
     * The hash the request was sent with; comparing it with the response hash picks cache or fresh
     * data.
     */
    private final String cachedHash;
    /**
     * The key under which the cached reply for this exact request is stored.
     */
    private final String requestKey;

    HelpListCallback(HelpListLoader owner, Context context, String cachedHash, String requestKey) {
        super(context);
        this.owner = owner;
        this.cachedHash = cachedHash;
        this.requestKey = requestKey;
    }

    public void handleResponse(Response response) {
        Map r = (Map) response.getData();
        Map cacheData;
        Bundle bundle;
        // Matching hashes mean the data is unchanged, so the cached copy is read and r is not
        // used.
        if (cachedHash.equals(response.getHash())) {
            // This assumes the cache holds at least one record for the key; the first record's
            // json_data column carries the stored reply.
            cacheData = (Map) ((List) owner.cache.getCacheList("queryJackarooHelpList", requestKey)).get(0);
            Map cacheJsonData = new HashMap();

            JsonMapper jsonMapper = new JsonMapper();
            try {
                // If the stored JSON fails to parse, the exception is dropped and cacheJsonData
                // stays empty, which leads to the no-data branch below.
                jsonMapper.fillMap(new JSONObject(cacheData.get("json_data").toString()), cacheJsonData);
            } catch (JSONException e) {

            }
            // 哈希未变，使用缓存的帮助列表
            if (cacheJsonData.get("jackaroohelpList") != null && ((List) cacheJsonData.get("jackaroohelpList")).size() > 0) {
                List cacheListData = (List) cacheJsonData.get("jackaroohelpList");
                // The shared list is cleared first, so a repeated load does not append to the
                // entries from a previous load.
                owner.helpList.clear();
                for (int i = 0; i < cacheListData.size(); i++) {
                    Map cacheMapData = (Map) cacheListData.get(i);
                    if (cacheMapData != null) {
                        owner.helpList.add(cacheMapData);
                    }
                }

                // This can still be zero when every entry in the source list was null.
                if (owner.helpList.size() != 0) {
                    bundle = new Bundle();
                    // helpList is created as an ArrayList, so the cast to Serializable succeeds.
                    bundle.putSerializable("helpList", (Serializable) owner.helpList);

                    UserApp.startActivityDirect(owner.activity, HelpActivity.class, false, bundle);
                } else {
                    UserApp.showShortMessage("暂无查询结果！");
                }
            } else {
                UserApp.showShortToast(owner.activity, "暂无数据！");

                if (!owner.keepOpenWhenEmpty) {
                    owner.activity.finish();
                }
            }
        } else {
            // When the hash changed but the data is null, nothing happens: no activity is started,
            // no toast is shown and nothing finishes.
            if (r != null) {
                // 获取服务器端最新的帮助列表
                if (r.get("jackaroohelpList") != null && ((List) r.get("jackaroohelpList")).size() > 0) {
                    List serverListData = (List) r.get("jackaroohelpList");
                    owner.helpList.clear();
                    for (int j = 0; j < serverListData.size(); j++) {
                        Map serverMapData = (Map) serverListData.get(j);
                        if (serverMapData != null) {
                            owner.helpList.add(serverMapData);
                        }
                    }

                    if (owner.helpList.size() != 0) {
                        bundle = new Bundle();
                        bundle.putSerializable("helpList", (Serializable) owner.helpList);

                        UserApp.startActivityDirect(owner.activity, HelpActivity.class, false, bundle);
                    } else {
                        UserApp.showShortMessage("暂无查询结果！");
                    }
                } else {
                    UserApp.showShortToast(owner.activity, "暂无数据！");

                    if (!owner.keepOpenWhenEmpty) {
                        owner.activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((Response) response);
    }

    @Override
    public void onFailure(String errorCode, String msg) {
        UserApp.showShortToast(owner.activity, msg);
    }
}
