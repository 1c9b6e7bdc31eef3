/*
 * Activity with two lists, a title and a back button: onCreate binds them into package-visible
 * fields, then passes itself to StationChooseController, which gets the activity only after its
 * fields are set.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 选择城市站点的Activity，包含了左右两个列表视图
 */
public class CityStationChooseActivity extends BaseActivity {
    /**
     * 左侧的列表视图
     */
    protected ListView leftList;
    /**
     * 右侧的列表视图
     */
    protected ListView rightList;
    /**
     * Activity的标题显示文本框
     */
    protected TextView titleView;
    /**
     * 标题返回按钮
     */
    protected ImageButton backButton;

    /**
     * 城市站点选择的逻辑处理组件
     */
    StationChooseController helper = new StationChooseController();

    /**
     * 获取页面中的控件
     */
    private void initViews() {
        leftList = (ListView) findViewById(R.id.lv_left_address);
        rightList = (ListView) findViewById(R.id.lv_right_address);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        backButton = (ImageButton) findViewById(R.id.btn_header_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city__center);
        // Binding comes before setActivity, so the controller finds the lists, title and back
        // button already assigned rather than null.
        initViews();
        helper.setActivity(this);
    }

}
