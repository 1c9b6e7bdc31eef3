/*
 * Binds the list of area maps, each with "id" and "areaname", to rows of the left list, and keeps
 * the highlighted row in a one-element array shared with AreaItemClickListener. When row 0 is
 * bound while nothing is highlighted yet, getView records that area as the start or end city on
 * the activity's helper, loads its stations from the queryStation cache or the network, and
 * highlights the row. Every bound row gets a fresh click listener carrying its index, and later
 * taps go through that listener.
 */
package com.evravik.zhairbus.search;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

/**
 * Left-hand area list; the first bind of row 0 also selects that area and loads its stations.
 */
public class AreaListAdapter extends BaseAdapter {
    /**
     * Raw list of area maps from the caller; getCount, getItem, getView and the click listeners
     * all index into it.
     */
    List areas;
    /**
     * "1" for departure, "2" for arrival; any other value skips the city selection but still
     * highlights row 0.
     */
    String chooseType;
    public AppCache requestHelper = new AppCache();
    /**
     * One-element array so the click listener can swap the highlighted view by reference; null
     * until row 0 is first bound.
     */
    final View[] selectedViews = new View[1];
    CityStationChooseActivity activity;

    public AreaListAdapter(CityStationChooseActivity stationChooseActivity, List areaList, String type) {
        this.areas = areaList;
        this.activity = stationChooseActivity;
        this.chooseType = type;
    }

    @Override
    public int getCount() {
        return this.areas.size();
    }

    @Override
    public Object getItem(int idx) {
        return this.areas.get(idx);
    }

    @Override
    public long getItemId(int idx) {
        // Ids are just positions; the areas carry no stable id here.
        return (long) idx;
    }

    @Override
    public View getView(int idx, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so only a recycled view or this new one is ever bound.
            view = LayoutInflater.from(this.activity).inflate(R.layout.search_city_item, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.cityname);
        // Row text is the area name; a map without "areaname" throws here.
        textView.setText(((Map) this.areas.get(idx)).get("areaname").toString());
        // The first area is selected by default, while no row is selected yet: use cached stations
        // or load them
        if (idx == 0 && this.selectedViews[0] == null) {
            if (this.chooseType.equals("1")) {
                this.activity.helper.startCityId = ((Map) this.areas.get(idx)).get("id").toString();
                this.activity.helper.startCityName = ((Map) this.areas.get(idx)).get("areaname").toString();
                // Built with type 2, the same type fetchStations and loadStationList use, so the
                // lookup finds a response cached by that fetch.
                String startQueryKey = ApiRequest.signature(this.activity.helper.buildStationRequest(this.activity.helper.startCityId, null, 2));
                List cachedStartStations = this.requestHelper.getCacheList("queryStation", startQueryKey);
                // Null or empty cache: fetch over the network, whose callback fills the right
                // list; otherwise rebuild the list from the cache.
                if (cachedStartStations == null || cachedStartStations.size() <= 0) {
                    this.activity.helper.fetchStations(this.activity.helper.startCityId, null, null);
                } else {
                    this.activity.helper.loadStationList();
                }
            } else if (this.chooseType.equals("2")) {
                this.activity.helper.endCityId = ((Map) this.areas.get(idx)).get("id").toString();
                this.activity.helper.endCityName = ((Map) this.areas.get(idx)).get("areaname").toString();
                String endQueryKey = ApiRequest.signature(this.activity.helper.buildStationRequest(null, this.activity.helper.endCityId, 2));
                List cachedEndStations = this.requestHelper.getCacheList("queryStation", endQueryKey);
                if (cachedEndStations == null || cachedEndStations.size() <= 0) {
                    this.activity.helper.fetchStations(null, this.activity.helper.endCityId, null);
                } else {
                    this.activity.helper.loadStationList();
                }
            }
        }
        RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.search_cityitem);
        // Runs only on the first bind of row 0, so scrolling it back into view keeps the user's
        // selection.
        if (idx == 0 && this.selectedViews[0] == null) {
            // Recorded here so a first tap on another row can reset row 0's colors.
            this.selectedViews[0] = view;
            ((TextView) this.selectedViews[0].findViewById(R.id.cityname)).setTextColor(Color.parseColor("#ffffff"));
            this.selectedViews[0].setBackgroundResource(R.drawable.left_area_selected_item_bg);
        }
        // A new listener is attached on every bind, so a recycled view always reports the position
        // it now shows.
        rootView.setOnClickListener(new AreaItemClickListener(this, idx));
        return view;
    }
}
