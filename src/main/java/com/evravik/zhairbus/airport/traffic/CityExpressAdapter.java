/*
 * Turns each map in the given list into a row showing start and end stations, departure time and
 * price. Recycled rows reuse the view holder stored in their tag. Tapping a row opens that item's
 * detail screen through ExpressItemClickListener.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

public class CityExpressAdapter extends BaseAdapter {
    /**
     * Package-visible so that ExpressItemClickListener can start the detail screen from this
     * activity.
     */
    CityExpressActivity activity;
    private List items;
    private LayoutInflater inflater;

    public CityExpressAdapter(CityExpressActivity activity, List items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is also the id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        SubItemViewHolder holder;
        Map item;
        // A new row is inflated only when convertView is null; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_city_express, null);
            holder = new SubItemViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_title);
            holder.numberView = (TextView) convertView.findViewById(R.id.item_number);
            holder.labelView = (TextView) convertView.findViewById(R.id.item_price);
            convertView.setTag(holder);
        }else {
            holder = (SubItemViewHolder) convertView.getTag();
        }
        item = (Map) items.get(position);
        holder.nameView.setText((String) item.get("start_station") + " → " + item.get("end_station"));
        holder.numberView.setText((String) item.get("departure_time"));
        // The yuan sign is appended to the raw value, so a price of 25 shows as "25元".
        holder.labelView.setText(item.get("price") + "元");
        // A fresh listener is set on every bind, so a recycled row opens the item it shows now,
        // not the first item it showed.
        convertView.setOnClickListener(new ExpressItemClickListener(this, item));
        return convertView;
    }
}
