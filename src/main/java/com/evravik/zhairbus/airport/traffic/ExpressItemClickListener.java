/*
 * Opens AirportExpressDetailActivity for one list row. The bundle carries a fixed title, the row's
 * "id" value and a type of 0. The adapter creates one of these for each row on every bind.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;

import java.util.Map;

class ExpressItemClickListener implements View.OnClickListener {
    final CityExpressAdapter adapter;
    private final Map item;

    ExpressItemClickListener(CityExpressAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "市区大巴详情");
        bundle.putString("id", (String) item.get("id"));
        bundle.putInt("type", 0);
        UserApp.startActivityDirect(
                adapter.activity,
                AirportExpressDetailActivity.class,
                false,
                bundle
        );
    }
}
