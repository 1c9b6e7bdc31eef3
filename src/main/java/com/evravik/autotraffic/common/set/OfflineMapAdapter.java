/*
 * Backs the offline map city list. Each item is a Map of string fields that getView parses to show
 * the name with its size, a letter header where the letter group changes, the download progress,
 * and a download button whose tag holds the state that DownloadToggleListener acts on. The
 * constructor also fills the manager's cityIndex, which maps each group letter to the first
 * position using it, and the letters array, for jumping through the list.
 */
package com.evravik.autotraffic.common.set;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineMapAdapter extends BaseAdapter {
    /**
     * Set from the constructor's context; the row listeners reach the manager through it.
     */
    OfflineMapActivity activity;
    /**
     * 离线地图城市列表数据
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Same length as items; holds the group letter at the first position of each group and null
     * elsewhere.
     */
    public String[] letters;

    public OfflineMapAdapter(Context context, List items) {
        super();
        inflater = LayoutInflater.from(context);
        this.items = items;

        // The context must be an OfflineMapActivity, or the cast throws ClassCastException; the
        // adapter reads that activity's manager throughout.
        activity = (OfflineMapActivity) context;

        // The index is replaced for each new adapter, so it matches this adapter's item list.
        activity.manager.cityIndex = new HashMap<String, Integer>();
        letters = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // 当前汉语拼音首字母
            String currentStr = (String) ((Map) items.get(i)).get("Letter");
            // 上一个汉语拼音首字母，如果不存在为“ ”
            String previewStr = (i - 1) >= 0 ? activity.manager.getLetter((String) ((Map) items
                    .get(i - 1)).get("Letter")) : " ";

            // Groups are compared by the letter getLetter derives, not by the raw value. The first
            // item is compared with a single space, so it starts a group unless its letter is a
            // space. With derived letters A, A, B, cityIndex gets A→0 and B→2, and letters becomes
            // {A, null, B}.
            if (!previewStr.equals(activity.manager.getLetter(currentStr))) {
                String name = activity.manager.getLetter(currentStr);
                // Items are expected to be grouped by letter; if a letter reappears after another
                // group, this put replaces its position with the later one.
                activity.manager.cityIndex.put(name, i);
                letters[i] = name;
            }
        }
    }

    /**
     * Below 1,048,576 bytes, integer division gives whole K, so 1,500 shows "1K" and 1,000 shows
     * "0K". Larger sizes get one decimal in M, so 1,572,864 shows "1.5M".
     */
    private String formatSize(int bytes) {
        if (bytes < 1024 * 1024)
            return String.format("%dK", bytes / 1024);
        else
            return String.format("%.1fM", bytes * 1.0 / (1024 * 1024));
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one row and reuses the holder stored in a recycled view's tag to skip the lookups.
     * Every text, visibility, tag and listener is set on each call, because a recycled row still
     * carries the previous city's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        OfflineMapHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.act_offline_map_list_item, null);
            holder = new OfflineMapHolder(this);
            holder.letterText = (TextView) convertView.findViewById(R.id.letterText);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
            holder.updateIcon = (ImageView) convertView.findViewById(R.id.updateIcon);
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.downloadButton);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.ratioText = (TextView) convertView.findViewById(R.id.ratioText);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.deleteLayout);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.progressLayout);
            holder.statusText = (TextView) convertView.findViewById(R.id.statusText);

            convertView.setTag(holder);
        } else {
            holder = (OfflineMapHolder) convertView.getTag();
        }
        Map mapData = (Map) items.get(position);
        // All numeric fields arrive as strings and are parsed here; a missing or non-numeric value
        // throws NumberFormatException.
        int serverSize = Integer.parseInt((String) mapData
                .get("baidu_offline_map_serversize"));
        holder.nameText.setText(mapData.get("another_name")
                + " (" + formatSize(serverSize) + ")");

        String currentStr = activity.manager.getLetter((String) mapData.get("Letter"));
        // 上一个首字母
        String previewStr = (position - 1) >= 0 ? activity.manager.getLetter((String) ((Map) items.get(position - 1)).get("Letter")) : " ";
        // The header shows only when this row's derived letter differs from the previous row's,
        // which matches the grouping built in the constructor.
        if (!previewStr.equals(currentStr)) {
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(currentStr);
        } else {
            holder.letterText.setVisibility(View.GONE);
        }
        holder.ratioText.setText(Integer.parseInt((String) mapData.get("baidu_offline_map_ratio"))
                        + "%"
        );
        holder.progressBar.setProgress(Integer.parseInt((String) mapData.get("baidu_offline_map_ratio")));

        // Status 4 gives tag "3" and the start icon when an update is flagged, else tag "0" with
        // the button hidden and the status text shown. Status 1 or 2 gives tag "2" and the pause
        // icon. Any other status gives tag "3" and the continue icon when the ratio is above 0,
        // else tag "1" and the start icon.
        int status = Integer.parseInt((String) mapData.get("baidu_offline_map_status"));
        if (status == 4) {
            // Boolean.parseBoolean treats anything but "true" (ignoring case), null included, as
            // false.
            if (Boolean.parseBoolean((String) mapData.get("baidu_offline_map_update"))) {
                holder.downloadButton.setTag("3");
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.downloadButton.setImageResource(R.drawable.download_start);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.statusText.setText("可更新");
                holder.updateIcon.setVisibility(View.VISIBLE);
            } else {
                holder.downloadButton.setTag("0");
                holder.statusText.setVisibility(View.VISIBLE);
                holder.downloadButton.setVisibility(View.INVISIBLE);
                holder.statusText.setText("已是最新版");
                holder.updateIcon.setVisibility(View.GONE);
            }
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            holder.updateIcon.setVisibility(View.GONE);
            if (status == 1 || status == 2) {
                holder.downloadButton.setTag("2");
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.downloadButton.setImageResource(R.drawable.download_pause);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setVisibility(View.INVISIBLE);
                holder.downloadButton.setVisibility(View.VISIBLE);
                if (Integer.parseInt((String) mapData.get("baidu_offline_map_ratio")) > 0) {
                    holder.downloadButton.setTag("3");
                    holder.downloadButton.setImageResource(R.drawable.download_continue);
                    holder.progressLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.downloadButton.setTag("1");
                    holder.downloadButton.setImageResource(R.drawable.download_start);
                    holder.progressLayout.setVisibility(View.GONE);
                }
            }
        }

        // New listeners are made on each bind, so each one holds this row's current map and
        // holder, not those of the row the view was recycled from.
        holder.downloadButton.setOnClickListener(new DownloadToggleListener(this, holder, mapData));
        holder.itemLayout.setOnClickListener(new MapItemClickListener(this, holder));
        holder.deleteLayout.setOnClickListener(new DeleteMapListener(this, mapData, holder, position));
        return convertView;
    }
}
