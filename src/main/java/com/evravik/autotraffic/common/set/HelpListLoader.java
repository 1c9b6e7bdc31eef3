/*
 * Requests the help list for the user's current city and tags the request with the hash of the
 * last cached reply, so HelpListCallback can reuse the cache when nothing changed. The callback
 * writes into helpList and reads cache, activity and keepOpenWhenEmpty from this object.
 */
package com.evravik.autotraffic.common.set;

import android.app.Activity;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助列表接口
 */
public class HelpListLoader {
    public Activity activity;
    /**
     * Defaults to false, so an empty result closes the calling activity.
     */
    boolean keepOpenWhenEmpty = false;
    List helpList = new ArrayList();
    AppCache cache = new AppCache();

    public HelpListLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * HelpListCallback reads keepOpenWhenEmpty when the cache or the server returns no help entries.
     */
    public HelpListLoader(Activity activity, boolean keepOpen) {
        this.activity = activity;
        keepOpenWhenEmpty = keepOpen;
    }

    public void loadHelpList() {
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "queryJackarooHelpList", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.setCacheable(false);
        // The key is computed before the hash extra is added, so it identifies the request alone;
        // the callback uses it to find the cached record.
        String requestKey = ApiRequest.hashKey(params);
        String cachedHash = cache.getHash("queryJackarooHelpList", requestKey);
        params.putExtra("hash", cachedHash);

        ApiRequest.send(params, new HelpListCallback(this, activity, cachedHash, requestKey));
    }

}
