/*
 * Map screen activity: onCreate binds the header, locate and zoom buttons, then attaches
 * StationMapController and asks it to show the current location. Pause, resume and destroy are
 * forwarded to the controller after the parent's handling, and pause also pauses the map view.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 站点地图查看界面
 */
public class StationMapActivity extends BaseActivity {

    /**
     * 站点地图显示控制器
     */
    public StationMapController controller = new StationMapController();

    /**
     * 地图的视图
     */
    public MapView mapView = null;

    /**
     * 标题栏右侧的按钮
     */
    public ImageButton mapTypeButton;

    /**
     * 定位按钮
     */
    public ImageButton locateButton;

    /**
     * 放大按钮
     */
    public ImageButton zoomInButton;

    /**
     * 缩小按钮
     */
    public ImageButton zoomOutButton;

    /**
     * 返回按钮
     */
    public ImageButton backButton;

    /**
     * 初始化页面的组件
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_header_back);
        mapTypeButton = (ImageButton) findViewById(R.id.btn_header_switch);
        locateButton = (ImageButton) findViewById(R.id.btn_locate_position);
        zoomInButton = (ImageButton) findViewById(R.id.zoom_in);
        zoomOutButton = (ImageButton) findViewById(R.id.zoom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initViews();
        // Views are bound and the BaseActivity flag is cleared before attach, so the controller
        // starts against ready fields, and showCurrentLocation is called only once it is attached.
        isBackAct = false;
        controller.attach(this);
        controller.showCurrentLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused before the controller's own pause; the field starts null and
        // initViews does not bind it, so it must be assigned before the first pause.
        mapView.onPause();
        controller.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
