/*
 * Activity that shows a station list: onCreate sets the layout and binds the header buttons, the
 * list and the logo into fields, then hands itself to StationQueryHelper, which fills and wires
 * them.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 选择汽车上车站点的页面，包含了一个显示站点的列表视图
 */
public class CarStationListActivity extends BaseActivity {
    /**
     * 查询帮助组件，负责沟通数据层和View层
     */
    private StationQueryHelper helper = new StationQueryHelper();
    /**
     * 返回按钮
     */
    protected ImageButton backButton;
    /**
     * 标题栏右侧的按钮
     */
    protected ImageButton searchButton;
    /**
     * 站点列表视图
     */
    public ListView stationList;
    /**
     * logo图像视图，在有站点数据时进行展示
     */
    protected ImageView logoView;

    /**
     * 获取页面中的控件
     */
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_header_back);
        searchButton = (ImageButton) findViewById(R.id.btn_header_switch);
        stationList = (ListView) findViewById(R.id.station_list);
        logoView = (ImageView) findViewById(R.id.station_notice_image);
    }


    @Override
    protected final void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_search_station);
        // Views must be bound before attach, because the helper reads backButton, searchButton,
        // stationList and logoView from these fields during attach.
        initViews();
        helper.attach(this);
    }


    @Override
    protected void onResume() {
        // Resume only defers to the parent.
        super.onResume();
    }
}
