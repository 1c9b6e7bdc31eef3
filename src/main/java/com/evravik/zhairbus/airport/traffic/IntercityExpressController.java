/*
 * Drives the intercity bus screen for an IntercityExpressActivity: attach stores the activity,
 * binds its buttons, reads the airport_id preference and loads the first tab. The two tabs are
 * type 0 and type 1 of the AirportCitySerice request, and each tab has its own list. loadData
 * hands that list to IntercityListCallback, which fills it, so the tab listeners can show a filled
 * list again without another request. showList wraps a list in a new IntercityListAdapter and
 * swaps the list view in for the empty-state container.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.View;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 航站楼公共交通-城际大巴
 */
public class IntercityExpressController {
    IntercityExpressActivity activity;
    String airportId;
    protected List firstTabItems = new ArrayList();
    protected List secondTabItems = new ArrayList();
    /**
     * These are the type values sent to the server. The tab listeners pass the literals 0 and 1
     * directly, so these values must stay in step with them.
     */
    final private int firstType = 0;
    final private int secondType = 1;

    private void bindListeners() {
        activity.findViewById(R.id.titlebar).setVisibility(View.VISIBLE);

        activity.backButton.setOnClickListener(new IntercityBackClickListener(this));

        //默认选择第一个tab
        activity.firstButton.setSelected(true);
        activity.firstButton.setOnClickListener(new IntercityFirstTabClickListener(this));

        activity.secondButton.setOnClickListener(new IntercitySecondTabClickListener(this));

        activity.findViewById(R.id.ground_transportation_image_button).setOnClickListener(new IntercityNavClickListenerOne(this));

        activity.findViewById(R.id.light_rail_image_button).setOnClickListener(new IntercityNavClickListenerTwo(this));

        activity.findViewById(R.id.airport_taxi_image_button).setOnClickListener(new IntercityNavClickListenerThree(this));
    }

    void showList(List items) {
        IntercityListAdapter adapter = new IntercityListAdapter(activity, items);
        activity.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        activity.listView.setVisibility(View.VISIBLE);
        activity.container.setVisibility(View.GONE);
    }

    public void attach(IntercityExpressActivity activity) {
        this.activity = activity;
        bindListeners();

        //默认加载第一个
        airportId = UserApp.getInstance().getPref("airport_id", "");
        loadData(airportId, firstType);
    }

    /**
     * A type other than 0 or 1 gets a fresh list that neither tab keeps, so its rows are not
     * reused on a later tab switch.
     */
    protected void loadData(String airportId, int type) {
        List items = new ArrayList();
        if (type == firstType) {
            items = firstTabItems;
        } else if (type == secondType) {
            items = secondTabItems;
        }

        AppCache mAppCache = new AppCache();

        RequestParams requestParams = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "AirportCitySerice",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);
        requestParams.put("id", airportId);
        requestParams.put("type", type);

        // The key is taken after id and type are put and before hash is put, and the hash cached
        // for that key goes out with the request. The callback receives the hash, the cache and
        // the key so it can read the cached copy when the reply's key matches that hash.
        String key = ApiRequest.hashKey(requestParams);
        String hash = mAppCache.getHash("AirportCitySerice", key);
        requestParams.put("hash", hash);
        requestParams.setUseCache(false);

        ApiRequest.send(requestParams, new IntercityListCallback(this, activity, items, hash, mAppCache, key));
    }
}
