/*
 * Shows the search results as rows of name and address, read from the places list that
 * PoiSearchListener refills, and gives each row its own listener that returns that place to the
 * caller.
 */
package com.evravik.zhairbus.taxi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

class PlaceListAdapter extends BaseAdapter {
    final PlaceSearchController presenter;
    Context context;
    /**
     * Same list object as PlaceSearchController.places, so notifyDataSetChanged picks up refills
     * made in place without a new list being passed in.
     */
    List places;

    public PlaceListAdapter(PlaceSearchController presenter, Context context, List places) {
        super();
        this.presenter = presenter;
        this.context = context;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row view when the list offers one, so only fresh rows are inflated.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.calltaxi_search_place_list_item, null);
        TextView name = (TextView) convertView.findViewById(R.id.calltaxi_search_place_item_name);
        TextView address = (TextView) convertView.findViewById(R.id.calltaxi_search_place_item_address);

        @SuppressWarnings("unchecked")
        Map<String, String> place = (Map<String, String>)places.get(position);
        name.setText(place.get("name"));
        address.setText(place.get("addr"));

        // Replaced on every bind so that a recycled row returns the place it now shows, not the
        // one it held before.
        convertView.setOnClickListener(new PlaceItemClickListener(this, place));
        return convertView;
    }
}
