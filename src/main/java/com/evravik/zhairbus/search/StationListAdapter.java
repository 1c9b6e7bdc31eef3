/*
 * Turns a raw list of station maps into the picker's rows. A row layout is inflated only when no
 * recycled view is passed in, and each row's text comes from that map's "stationname" entry.
 */
package com.evravik.zhairbus.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

/**
 * Right-hand station list of the city and station picker: one station name per row; the row's
 * item is the station map that the pick listeners read.
 */
public class StationListAdapter extends BaseAdapter {
    List stations;
    CityStationChooseActivity activity;

    public StationListAdapter(CityStationChooseActivity stationChooseActivity, List stationList) {
        this.activity = stationChooseActivity;
        this.stations = stationList;
    }

    @Override
    public int getCount() {
        // A null list makes this throw, so the list must be set before the adapter is attached.
        return this.stations.size();
    }

    @Override
    public Object getItem(int idx) {
        return this.stations.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        // The id is just the position, so ids shift when the list changes and are not stable.
        return (long) idx;
    }

    @Override
    public View getView(int idx, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps its old text until the next line overwrites it, so the text must be
        // set on every call.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.act_switch_station_item, null);
        }
        ((TextView) view.findViewById(R.id.station_name)).setText((String) ((Map) this.stations.get(idx)).get("stationname"));
        return view;
    }
}
