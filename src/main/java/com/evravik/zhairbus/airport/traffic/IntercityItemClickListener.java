/*
 * Opens AirportExpressDetailActivity for one intercity row, passing a fixed title, the row's id
 * and type 1 in the bundle. Type 1 matches the branch in AirportExpressDetailCallback that shows
 * run time and the departure field.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

class IntercityItemClickListener implements View.OnClickListener {
    final IntercityListAdapter adapter;
    private final Map item;

    IntercityItemClickListener(IntercityListAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "城际大巴详情");
        bundle.putString("id", (String) item.get("id"));
        bundle.putInt("type", 1);
        UserApp.startActivityDirect(adapter.activity, AirportExpressDetailActivity.class, false, bundle);
    }
}
