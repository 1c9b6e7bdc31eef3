/*
 * Shows one row for each Map in items, with route, departure_time and price, and opens the detail
 * screen when a row is tapped. Rows are reused through an IntercityItemViewHolder kept in the
 * view's tag, so the three view lookups run only when a row is first inflated.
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

/**
 * 城际大巴-列表适配器
 */
public class IntercityListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List items;

    IntercityExpressActivity activity;

    public IntercityListAdapter(IntercityExpressActivity activity, List items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntercityItemViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.airport_train_list, null);

            // Creates a ViewHolder and stores references to the child views
            holder = new IntercityItemViewHolder(this);

            holder.routeView = (TextView) convertView.findViewById(R.id.title_text_view);
            // The holder names and the layout ids differ: timeView is bound to photo_image_view
            // and priceView to phone_text_view. A layout change must keep these ids in step.
            holder.timeView = (TextView) convertView.findViewById(R.id.photo_image_view);
            holder.priceView = (TextView) convertView.findViewById(R.id.phone_text_view);


            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (IntercityItemViewHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.

        Map item = (Map) items.get(position);

        // String.valueOf turns a missing start_station into the text null instead of throwing. For
        // example, start A and end B give "A → B", and a missing price shows as "null元".
        holder.routeView.setText(String.valueOf((String) item.get("start_station")) + " → " + item.get("end_station"));
        holder.timeView.setText((String) item.get("departure_time"));
        holder.priceView.setText(item.get("price") + "元");

        // A new listener on every bind ties the click to the item a reused row now shows.
        convertView.setOnClickListener(new IntercityItemClickListener(this, item));

        return convertView;
    }
}
