/*
 * Backs the airport selection list, where each element of items is a Map with name and id shown as
 * one row whose title bar can be opened or closed. getView reuses row views through a
 * TitleBarViews holder and wires three listeners on every bind: the row toggles the bar, the left
 * button calls loadTerminals, and the right button stores the airport id and opens
 * CityExpressActivity. Open state lives in each item's isOpen entry, so it survives row reuse.
 * loadTerminals builds an AirportTerminalService request carrying the cached hash for its
 * parameters and hands the reply to TerminalListCallback.
 */
package com.evravik.zhairbus.airport.traffic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

/**
 * 选择航站楼-列表适配器
 */
public class AirportListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Stays true until position 0 has been opened by default, then is cleared, so the automatic
     * opening happens at most once per adapter.
     */
    private boolean expandFirstPending = true;

    /**
     * Shared with AirportItemToggleClickListener, which writes toggled items back into this list.
     */
    List items;

    AirportListActivity activity;

    public AirportListAdapter(AirportListActivity activity, List items) {
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
    }


    public void loadTerminals(String id) {
        AppCache mAppCache = new AppCache();

        RequestParams requestParams = new RequestParams(UserApp.getInstance().getBaseUrl(),
                "AirportTerminalService",
                UserApp.getInstance().cityCode,
                UserApp.getInstance().cityAllName,
                UserApp.getInstance().cityId);

        requestParams.put("id", id);

        // The key is taken after id is put and before hash is put. The hash stored for that key
        // under AirportTerminalService then goes out with the request. TerminalListCallback also
        // receives the hash, the cache and the key.
        String key = ApiRequest.hashKey(requestParams);
        String hash = mAppCache.getHash("AirportTerminalService", key);
        requestParams.put("hash", hash);
        requestParams.setUseCache(false);

        ApiRequest.send(requestParams, new TerminalListCallback(this, activity,
                "正在加载城市候机楼数据...", hash, mAppCache, key));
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TitleBarViews holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.airport_choose_list, null);

            // Creates a ViewHolder and stores references to the child views
            holder = new TitleBarViews(this);

            holder.titleText = (TextView) convertView.findViewById(R.id.banner_text_view);
            holder.leftButton = (ImageButton) convertView.findViewById(R.id.left_button);
            holder.rightButton = (ImageButton) convertView.findViewById(R.id.right_button);

            holder.titleBar = (RelativeLayout) convertView.findViewById(R.id.banner_bg);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (TitleBarViews) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        final Map item = (Map) items.get(position);

        holder.titleText.setText((String) item.get("name"));

        // An item already marked open stays open on rebind. Otherwise only the first bind of
        // position 0 opens it. For example, rows 0, 1 and 2 on first display come out open, closed
        // and closed. Scrolling back to row 0 later shows whatever isOpen then holds.
        if (item.get("isOpen") != null && (Boolean) item.get("isOpen")) {
            holder.titleBar.setVisibility(View.VISIBLE);

        } else {
            if (expandFirstPending && position == 0) {
                holder.titleBar.setVisibility(View.VISIBLE);
                item.put("isOpen", true);

                expandFirstPending = false;
            } else {
                holder.titleBar.setVisibility(View.GONE);
                item.put("isOpen", false);
            }
        }
        // Listeners are rebuilt on every bind because a reused row view may now show a different
        // item and position.
        convertView.setOnClickListener(new AirportItemToggleClickListener(this, holder, item, position));

        holder.leftButton.setOnClickListener(new AirportItemQueryClickListener(this, item));

        holder.rightButton.setOnClickListener(new AirportSelectClickListener(this, item));

        items.set(position, item);
        return convertView;
    }
}
