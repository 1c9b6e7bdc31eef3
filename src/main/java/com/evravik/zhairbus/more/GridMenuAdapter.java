/*
 * Adapter that turns a list of maps into menu cells: getCount and getItem read the caller's list,
 * and getView inflates or reuses a cell and copies each map's two texts and icon resource into it.
 */
package com.evravik.zhairbus.more;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravik.zhairbus.R;

import java.util.List;
import java.util.Map;

/**
 * 更多页面中菜单项的列表适配器，用于显示菜单项目
 */
public class GridMenuAdapter extends BaseAdapter {

    /**
     * 所在的Activity环境，用于加载视图
     */
    private Activity activity;

    /**
     * 要显示的菜单项目，使用的键名如下：
     * title1：第一行文本
     * title2：第二行文本
     * img：图标的资源ID
     */
    private List items;

    int position = 0;

    int lastPosition = 0;

    public static final BaseAdapter EMPTY_ADAPTER = null;

    /**
     * 构造方法，将要显示的项目和Activity环境传入
     *
     * @param grid_item 项目列表
     * @param context   Activity环境
     * @param text      未使用
     */
    public GridMenuAdapter(List grid_item, Activity context, int text) {
        // Holds the caller's list object, not a copy, so the caller's later edits are what
        // getCount and getView see.
        items = grid_item;
        activity = context;

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int index) {
        // On an empty list returns an empty string instead of indexing; with a non-empty list, an
        // out-of-range index still throws.
        return items.size() != 0 ? items.get(index) : "";
    }

    public long getItemId(int index) {
        return index;
    }

    /**
     * 获取列表项的UI视图，将标题和图标填充到列表项中
     */
    public View getView(int index, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the list passes one, and inflates only when there is none.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater
                    .from(activity);
            convertView = inflater.inflate(R.layout.activity_home_item,
                    null);
        }
        TextView tv = (TextView) convertView
                .findViewById(R.id.tv_item);
        TextView tv_ = (TextView) convertView
                .findViewById(R.id.tv_item_);

        ImageView iv = (ImageView) convertView
                .findViewById(R.id.iv_item);

        // Each item must be a Map with String values under title1 and title2 and an Integer under
        // img; a missing img unboxes null and throws.
        tv.setText((String) ((Map) items.get(index)).get("title1"));
        tv_.setText((String) ((Map) items.get(index)).get("title2"));
        iv.setBackgroundResource((Integer) ((Map) items.get(index)).get("img"));
        return convertView;
    }

}
