/*
 * Activity for searching trips: onCreate binds the pick layouts, the city and date texts, the
 * buttons, the history list and the loading views, then attaches SearchPresenter and calls
 * initToday on it. Pause, resume and activity results are each forwarded to the same presenter,
 * which reaches the views through these public and package fields.
 */
package com.evravik.zhairbus.search;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 搜索班次页面
 */
public class SearchActivity extends BaseActivity {

    /**
     * 页面的控制器
     */
    public SearchPresenter controller = new SearchPresenter();

    /**
     * 出发城市和站点的选择布局
     */
    public RelativeLayout startPickLayout;

    /**
     * 到达城市和站点的选择布局
     */
    public RelativeLayout arrivePickLayout;

    /**
     * 出发日期的选择布局
     */
    public RelativeLayout datePickLayout;

    /**
     * 出发城市的布局
     */
    public LinearLayout fromLayout;

    /**
     * 目的城市的布局
     */
    public LinearLayout toLayout;

    /**
     * 打开车站列表的按钮
     */
    public ImageButton stationListButton;

    /**
     * 查询按钮
     */
    public Button queryButton;

    /**
     * 显示出发地的文本框
     */
    public TextView fromView;

    /**
     * 显示目的地的文本框
     */
    public TextView toView;

    /**
     * 出发时间显示文本框
     */
    public TextView dateView;

    /**
     * 历史搜索的列表视图
     */
    public ListView historyList;

    /**
     * 无数据时的提示文字
     */
    protected TextView emptyHint;

    /**
     * 加载时显示的进度条
     */
    ProgressBar progressBar;

    /**
     * 加载时显示的图片
     */
    protected ImageView loadingImage;

    /**
     * 加载时显示的布局
     */
    protected LinearLayout loadingLayout;

    /**
     * 获取各个页面组件
     */
    private void initViews() {
        startPickLayout = (RelativeLayout) findViewById(R.id.search_layout);
        arrivePickLayout = (RelativeLayout) findViewById(R.id.ll_history);
        datePickLayout = (RelativeLayout) findViewById(R.id.ll_result);
        fromView = (TextView) findViewById(R.id.tv_city1);
        toView = (TextView) findViewById(R.id.tv_city2);
        dateView = (TextView) findViewById(R.id.btn_highlight);
        stationListButton = (ImageButton) findViewById(R.id.btn_switch);
        queryButton = (Button) findViewById(R.id.btn_commit);
        fromLayout = (LinearLayout) findViewById(R.id.ll_city1);
        toLayout = (LinearLayout) findViewById(R.id.ll_city2);
        emptyHint = (TextView) findViewById(R.id.empty_hint);
        progressBar = (ProgressBar) findViewById(2131362330);
        loadingImage = (ImageView) findViewById(R.id.load_image);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
    }

    /**
     * 将返回结果交给控制器处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's handling runs first, then every result, whatever its request code, is
        // passed to the controller to route.
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Set before initViews and attach, so this BaseActivity flag is already false when the
        // controller starts.
        isBackAct = false;
        initViews();
        // attach must follow initViews so the controller sees bound views, and initToday is called
        // only after attach, so it runs on an already attached controller.
        controller.attach(this);
        controller.initToday();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The controller's banner rotation is stopped each time the page pauses, after the
        // parent's own pause handling.
        controller.stopBannerRotation();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Resume is forwarded after the parent's resume, pairing with the stop in onPause.
        controller.onResume();
    }

}
