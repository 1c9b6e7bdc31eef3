/*
 * Handles the notice query sent by SearchPresenter.loadNotices. On success it refills the
 * presenter's newsList. When the server's result hash equals the hash that was sent, the notices
 * come from the local cache; otherwise they come from the response. An empty stickFlag then opens
 * NoticeListActivity with the list, and any other flag starts the banner rotation thread. An empty
 * list gives a toast or a "no notices" hint, and a failure also sets that hint.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.core.utils.JsonMapper;
import com.evravik.zhairbus.main.NoticeListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeLoadCallback extends RequestListener
{
    final SearchPresenter controller;
    private final boolean showsProgress;
    /**
     * This is the hash of the cached list that was sent with the request. Matching it against the
     * response's result hash decides whether the cache is read.
     */
    private final String cachedHash;
    private final AppCache queryHelper;
    /**
     * The key is ApiRequest.hashKey of the query taken before the hash parameter was added. It is
     * the key under which AppCache stores this request's list.
     */
    private final String requestKey;
    /**
     * This is the is_stick value of the request. An empty value means the full-list request from a
     * banner click.
     */
    private final String stickFlag;

    @SuppressWarnings("unchecked")
    public void handleNoticeResponse(Response response)
    {
        // The bar is hidden only if this request showed it.
        if(showsProgress) {
            controller.activity.progressBar.setVisibility(View.GONE);
        }

        List notice = null;
        Map<String, Object> data = (Map<String, Object>) response.getData();
        // An existing list is cleared in place, so BannerHandler keeps reading the same object by
        // bannerIndex.
        if(controller.newsList == null){
            controller.newsList = new ArrayList();
        }else{
            controller.newsList.clear();
        }

        // the server answers with the cached hash when the cached list is still current
        if(cachedHash.equals(response.getResultHash())) {
            // Only the first cached row is read and its json_data parsed. A JSON error leaves
            // cachedData empty, so no notices are added.
            List cache = queryHelper.getCacheList("queryNewsList", requestKey);
            Map<String, Object> cachedItem = (Map<String, Object>)cache.get(0);

            JsonMapper jsonMapper = new JsonMapper();
            Map<String, Object> cachedData = new HashMap<String, Object>();
            JSONObject json = null;
            try {
                json = new JSONObject(cachedItem.get("json_data").toString());
                jsonMapper.fillMap(json, cachedData);
            } catch (JSONException e) {
            }

            if(cachedData.get("dataList") != null){
                notice = (List)cachedData.get("dataList");
                controller.newsList.addAll(notice);
            }
        }else{
            if(data.get("dataList") != null){
                notice = (List)data.get("dataList");
                controller.newsList.addAll(notice);
            }
        }

        // The empty flag shows the list screen. Any other flag feeds the rotating banner on the
        // search screen.
        if(stickFlag.length() == 0) {
            if(controller.newsList == null || controller.newsList.size() == 0){
                UserApp.showLongToast(controller.activity, "暂无公告列表数据！");
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("noticeList", (Serializable)controller.newsList);
                UserApp.startActivityDirect(controller.activity,
                        NoticeListActivity.class, false, bundle);
            }
        } else {
            if(controller.newsList == null || controller.newsList.size() == 0){
                controller.activity.emptyHint.setText("暂无公告");
            } else {
                // The thread runs BannerTicker once. Its run posts the first banner message and
                // schedules later ticks on bannerHandler.
                controller.bannerThread = new Thread(controller.bannerTicker);
                controller.bannerThread.start();
            }
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        handleNoticeResponse((Response)result);
    }

    @Override
    public void onFailure(String code,String message)
    {
        if(showsProgress) {
            controller.activity.progressBar.setVisibility(View.GONE);
        }
        // The hint is set whichever flag was used.
        controller.activity.emptyHint.setText("暂无公告");
    }

    NoticeLoadCallback(SearchPresenter controller, Context context, boolean showDialog, String message,
    		boolean showsProgress, String cachedHash, AppCache queryHelper, String requestKey,
    		String stickFlag) {
        super(context, showDialog, message);
        this.controller = controller;
        this.showsProgress = showsProgress;
        this.cachedHash = cachedHash;
        this.queryHelper = queryHelper;
        this.requestKey = requestKey;
        this.stickFlag = stickFlag;
    }
}
