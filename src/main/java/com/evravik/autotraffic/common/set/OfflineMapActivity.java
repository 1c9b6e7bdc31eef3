/*
 * Screen that lists cities for offline maps. It sets up a pull-down list and search views, hands
 * itself to OfflineCityManager.init, and adds a floating letter label to the window. The map SDK
 * reports download progress through onGetOfflineMapState, which posts a message to the manager's
 * handler. Pull-to-refresh asks the manager for a new city list, and the manager's MapView follows
 * this activity's pause, resume and destroy.
 */
package com.evravik.autotraffic.common.set;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;

public class OfflineMapActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MKOfflineMapListener, OnPullDownListener {

    protected RelativeLayout searchLayout;
    protected EditText searchEdit;
    protected ListView listView;

    public TextView floatingView;
    PullDownView pullDownView;
    WindowManager windowManager;

    /**
     * Created with the activity but usable only after init(this) in onCreate, which gives it its
     * map objects.
     */
    protected OfflineCityManager manager = new OfflineCityManager();

    @SuppressLint("NewApi")
    private void initViews() {
        pullDownView = (PullDownView) this.findViewById(R.id.pull_down_view);
        pullDownView.setOnPullDownListener(this);
        listView = pullDownView.getListView();
        listView.setDivider(this.getApplicationContext().getResources()
                .getDrawable(R.drawable.line));
        listView.setCacheColorHint(0);
        listView.setFastScrollEnabled(true);
        listView.setFadingEdgeLength(1);
        listView.setFocusableInTouchMode(true);
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(this);

        // setOverScrollMode exists only from API level 9, hence the version check.
        if ((Build.VERSION.SDK_INT) > 8) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);
    }

    private void initFloatingView() {
        // Inflated with no parent and added to the window as an invisible overlay that takes
        // neither touches nor focus, so it never blocks the list.
        floatingView = (TextView)LayoutInflater.from(this).inflate(R.layout.switch_city_letter, null);
        floatingView.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, windowParams);
    }

    @Override
    public void onRefresh() {
        // Always requests the list from the server, even when a cached copy was shown.
        manager.requestCityList(1, "false");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_offline_map);
        initViews();

        // Must follow initViews, because init uses pullDownView, listView and the search views.
        // floatingView is still null while init runs.
        manager.init(this);

        initFloatingView();
    }

    @Override
    protected void onDestroy() {
        // 退出时，销毁离线地图模块
        manager.offlineMap.destroy();
        manager.mapView.destroy();
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
        super.onDestroy();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {

        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For download updates, state is passed as the id to getUpdateInfo; a null result
                // posts nothing.
                MKOLUpdateElement update = manager.offlineMap.getUpdateInfo(state);
                // 处理下载进度更新提示
                if (update != null) {
                    Message msg = new Message();
                    msg.what = manager.resultOk;
                    // arg1 is 1, the same value handleState takes as msgType for refreshing every
                    // row, while what carries resultOk.
                    msg.arg1 = 1;
                    manager.handler.sendMessage(msg);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    protected void onPause() {
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        manager.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        manager.mapView.onResume();
        // Clears list focus on every resume, after the MapView has been resumed.
        listView.setFocusable(false);
        super.onResume();
    }
}
