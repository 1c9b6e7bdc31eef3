/*
 * Drives the city express screen. attach stores the activity, wires the title bar, tab and
 * bottom-bar buttons, and loads the first tab for the saved airport id. loadData sends a request
 * whose callback fills firstList or secondList and then calls showList. The tab listeners reuse a
 * list that is already filled instead of requesting it again. attach must run before any listener
 * fires, because every listener reaches the screen through activity.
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

//城市大巴
public class CityExpressController {
    String airportId;
    /**
     * These values are sent as airtype. The tab listeners pass the literals 1 and 0, which must
     * stay equal to them.
     */
    private final int secondTab = 1;
    private final int firstTab = 0;
    protected List secondList = new ArrayList();
    protected List firstList = new ArrayList();
    CityExpressActivity activity;

    public CityExpressController() {
    }

    /**
     * The bottom bar's buttons reach ExpressNavigator with their own view id.
     */
    private void bindClickListeners() {
        activity.findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
        activity.backButton.setOnClickListener(new ExpressBackListener(this));
        activity.firstButton.setSelected(true);
        activity.firstButton.setOnClickListener(new ExpressDownTownTabListener(this));
        activity.secondButton.setOnClickListener(new ExpressAirportTabListener(this));
        activity.findViewById(R.id.intercity_bus_image_button).setOnClickListener(new ExpressNavClickListener(this));
        activity.findViewById(R.id.light_rail_image_button).setOnClickListener(new ExpressFilterClickListener(this));
        activity.findViewById(R.id.airport_taxi_image_button).setOnClickListener(new ExpressSortClickListener(this));
    }

    /**
     * Each call builds a new adapter, shows the list and hides the empty-state container.
     */
    void showList(List data) {
        CityExpressAdapter adapter = new CityExpressAdapter(activity, data);
        activity.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        activity.listView.setVisibility(View.VISIBLE);
        activity.container.setVisibility(View.GONE);
    }

    public void attach(CityExpressActivity cityExpressActivity) {
        // Assigned first because bindClickListeners dereferences activity.
        activity = cityExpressActivity;
        bindClickListeners();
        // Falls back to an empty string when no airport id has been saved.
        airportId = UserApp.getInstance().getPref("airport_id", "");
        loadData(airportId, firstTab);
    }

    protected void loadData(String id, int type) {
        List results;
        // Any other type gets a throwaway list, so its results are not kept for the tab listeners.
        if (type == firstTab) {
            results = firstList;
        } else if (type == secondTab) {
            results = secondList;
        } else {
            results = new ArrayList();
        }
        AppCache mCache = new AppCache();
        RequestParams params = new RequestParams(UserApp.getInstance().getBaseUrl(), "AirportDownTownService", UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName, UserApp.getInstance().cityId);
        params.put("id", id);
        params.put("airtype", type);
        // The key is hashed before "hash" is added, so it covers only the parameters set so far.
        // The callback uses this same key to read the cached copy back.
        String requestKey = ApiRequest.hashKey(params);
        String cachedHash = mCache.getHash("AirportDownTownService", requestKey);
        params.put("hash", cachedHash);
        params.setCacheEnabled(false);
        ApiRequest.send(
                params,
                new ExpressDownTownCallback(
                        this,
                        activity,
                        results,
                        cachedHash,
                        mCache,
                        requestKey
                )
        );
    }
}
