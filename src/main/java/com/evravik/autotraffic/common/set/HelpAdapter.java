/*
 * Feeds a list view with numbered help entries; each row shows its one-based index, the entry's
 * title prefixed with "Q：" and its content text.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

import java.util.List;
import java.util.Map;

class HelpAdapter extends BaseAdapter {

    final HelpPresenter owner;
    private Context context;
    private List items;
    private TextView indexView;
    private TextView titleView;
    private TextView contentView;

    public HelpAdapter(HelpPresenter owner, Context context, List items) {
        super();
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * A passed-in convertView is reused instead of inflating a new row. The three text views are
     * still looked up on every call and kept in fields, so those fields always point at the row
     * bound last.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.act_help_item,
                    null);
        }
        indexView = (TextView) convertView.findViewById(R.id.helpIndex);
        titleView = (TextView) convertView.findViewById(R.id.helpTitle);
        contentView = (TextView) convertView.findViewById(R.id.helpContent);

        // Adding the empty string turns the sum into text, so position 0 shows "1".
        indexView.setText(position + 1 + "");
        // Each item must be a Map with non-null "title" and "content" values, or toString throws.
        titleView.setText("Q：" + ((Map) items.get(position)).get("title").toString());
        contentView.setText(((Map) items.get(position)).get("content").toString());
        return convertView;
    }
}
