/*
 * Wires up the place search screen. init stores the activity, takes the search city from a string
 * resource, hooks the back, clear, keyword and search controls, then creates a Baidu map POI
 * search bound to PoiSearchListener and attaches the result adapter. The places list is shared:
 * PoiSearchListener refills it and the adapter displays it. init must run before any control is
 * used, since the listeners reach activity, search and adapter through this object.
 */
package com.evravik.zhairbus.taxi;

import android.view.View;

import com.baidu.mapapi.search.MKSearch;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;
import com.evravik.zhairbus.main.MyApp;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchController {
    public CalltaxiSearchPlaceActivity activity;
    // 搜索地址城市
    String cityName;
    MKSearch search;
    private final String cityKey = "queryStartCity";
    List places = new ArrayList();
    PlaceListAdapter adapter;

    public void release() {

    }

    public void init(CalltaxiSearchPlaceActivity activity) {
        this.activity = activity;
        cityName = this.activity.getResources().getString(R.string.citynameOfYantai1);
        // init views
        initViews();

        // init search object
        search = new MKSearch();
        search.init(MyApp.getInstance().mapManager, new PoiSearchListener(this));

        adapter = new PlaceListAdapter(this, this.activity, places);
        this.activity.resultList.setAdapter(adapter);
    }

    private void initViews() {
        // call back button
        activity.backButton.setOnClickListener(new BackClickListener(this));

        // clear button
        activity.clearButton.setOnClickListener(new ClearSearchClickListener(this));

        // keyword
        activity.keywordEdit
                .setText(UserApp.getInstance().getPref("calltaxi_search_keyword", (String) null));
        // The clear button is shown at start only when a saved keyword was restored into the
        // field.
        if (activity.keywordEdit.getText().toString().length() > 0)
            activity.clearButton.setVisibility(View.VISIBLE);
        activity.keywordEdit.addTextChangedListener(new SearchTextWatcher(this));

        // search button
        activity.searchButton.setOnClickListener(new SearchClickListener(this));
    }

}
