/*
 * Returns the tapped search result to the screen that opened the search by copying the place's
 * name, latitude and longitude plus the controller's city name into an Intent, setting it as an OK
 * result and finishing the search activity.
 */
package com.evravik.zhairbus.taxi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * 选择地址，返回结果
 * @see PlaceListAdapter
 */
class PlaceItemClickListener implements View.OnClickListener {
    final PlaceListAdapter adapter;
    private final Map place;

    PlaceItemClickListener(PlaceListAdapter adapter, Map place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // PoiSearchListener stores every value of a place as a String, so these casts hold.
        data.putExtra("name", (String) place.get("name"));
        data.putExtra("latitude", (String) place.get("latitude"));
        data.putExtra("longitude", (String) place.get("longitude"));
        data.putExtra("cityName", adapter.presenter.cityName);
        adapter.presenter.activity.setResult(Activity.RESULT_OK, data);
        adapter.presenter.activity.finish();
    }
}
