/*
 * Shows stations as rows of name and address using the map_address_item layout, reading each row
 * from a station map with "stationname" and "station_address" keys. Positions serve as item ids,
 * and getView reuses the recycled row view when one is given.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

class StationAddressAdapter extends BaseAdapter {
    Context context;
    final StationQueryHelper host;
    List stations;

    public StationAddressAdapter(StationQueryHelper queryHelper, Context ctx, List stationList) {
        this.host = queryHelper;
        this.context = ctx;
        this.stations = stationList;
    }

    @Override
    public int getCount() {
        return this.stations.size();
    }

    @Override
    public Object getItem(int idx) {
        return this.stations.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        return (long) idx;
    }

    @Override
    public View getView(int idx, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.map_address_item, null);
        }
        TextView stationNameText = (TextView) view.findViewById(R.id.map_station_name);
        TextView addressText = (TextView) view.findViewById(R.id.map_station_address);
        // A missing address becomes an empty string, so the row still shows the label with nothing
        // after it.
        String address = (String) ((Map) this.stations.get(idx)).get("station_address");
        if (address == null) {
            address = "";
        }
        // A name that is not a String throws ClassCastException, while a missing one leaves the
        // text empty.
        stationNameText.setText((String) ((Map) this.stations.get(idx)).get("stationname"));
        addressText.setText("地址：" + address);
        return view;
    }
}
