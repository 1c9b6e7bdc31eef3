/*
 * Activity for search results: the list lives inside a PullDownView, and a pull-down asks
 * SearchResultPresenter to rerun the query, while load-more does nothing. onCreate binds the
 * views, then calls presenter.init. Each resume checks the stored "filter" preference and, when it
 * is non-empty, copies it into the presenter's filter parameters and applies it.
 */
package com.evravik.zhairbus.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

/**
 * 显示搜索结果的页面
 */
public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnPullDownListener {
    /**
     * 结果页面的逻辑控制器
     */
    protected SearchResultPresenter presenter = new SearchResultPresenter();

    /**
     * 标题文本框
     */
    protected TextView titleView;

    /**
     * 地图查看按钮
     */
    public ImageButton mapButton;

    /**
     * 排序按钮
     */
    public ImageButton sortButton;

    /**
     * 结果列表视图
     */
    protected ListView resultList;

    /**
     * 下拉刷新的视图容器
     */
    public PullDownView pullDownView;

    /**
     * 显示结果条数的文本框
     */
    protected TextView countView;

    /**
     * 底部显示的布局
     */
    protected RelativeLayout bottomLayout = null;

    /**
     * 返回按钮
     */
    protected ImageButton backButton;

    /**
     * 筛选按钮
     */
    protected ImageButton filterButton;

    /**
     * 结果为空时的提示布局
     */
    protected RelativeLayout emptyLayout;

    /**
     * 出错时显示的布局
     */
    protected RelativeLayout errorLayout;

    /**
     * 头部图片
     */
    protected ImageView headerImage;

    /**
     * 底部图片
     */
    protected ImageView footerImage;

    /**
     * 底部布局中的文本框
     */
    protected TextView noticeView = null;

    /**
     * 底部的线性布局
     */
    protected LinearLayout footerLayout = null;

    /**
     * 底部布局中的图片
     */
    protected ImageView noticeImage = null;

    /**
     * 加载提示布局
     */
    protected RelativeLayout loadingLayout;

    /**
     * 筛选提示的文本框
     */
    public TextView hintView;

    /**
     * 额外的列表视图
     */
    protected ListView extraList = null;

    /**
     * 价格显示文本框
     */
    protected TextView priceView = null;

    /**
     * 组件初始化，包括获取控件和设置列表样式
     */
    @SuppressLint("NewApi")
    private void initViews() {
        pullDownView = (PullDownView) findViewById(R.id.pull_down_view);
        // Auto load-more is turned off, and this activity registers itself for the pull callbacks,
        // so onRefresh and onLoadMore below are what the pull view calls.
        pullDownView.setAutoLoadMore(false, 1);
        pullDownView.setOnPullDownListener(this);

        // The ListView comes from the pull view rather than from findViewById, so the pull view
        // must be bound first.
        resultList = pullDownView.getListView();
        resultList.setDivider(getApplicationContext().getResources().getDrawable(
                R.drawable.line_long));
        // A cache color hint of 0 is transparent, which stops the list from painting a solid color
        // behind rows while scrolling.
        resultList.setCacheColorHint(0);
        resultList.setFastScrollEnabled(true);
        resultList.setFadingEdgeLength(1);
        resultList.setFocusableInTouchMode(true);
        resultList.setScrollingCacheEnabled(false);
        // Row clicks go to onItemClick, which has an empty body, so tapping a row has no effect.
        resultList.setOnItemClickListener(this);
        // setOverScrollMode exists from API level 9, so the call runs only above SDK 8; the NewApi
        // lint warning on initViews is suppressed for this guarded call.
        if (Build.VERSION.SDK_INT > 8)
            resultList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        backButton = (ImageButton) findViewById(R.id.btn_header_back);
        filterButton = (ImageButton) findViewById(R.id.btn_header_switch);
        headerImage = (ImageView) findViewById(R.id.switch_header);
        footerImage = (ImageView) findViewById(R.id.switch_footer);
        emptyLayout = (RelativeLayout) findViewById(R.id.ll_empty_page_hint);
        errorLayout = (RelativeLayout) findViewById(R.id.ll_empty_error_hint);
        loadingLayout = (RelativeLayout) findViewById(R.id.ll_load_hint);
        bottomLayout = (RelativeLayout) findViewById(R.id.btm_for_confirm_sv);
        noticeView = (TextView) findViewById(R.id.sv_time);
        noticeImage = (ImageView) findViewById(R.id.icon_for_confirm_sv);
        priceView = (TextView) findViewById(R.id.tv_upfloor);
        countView = (TextView) findViewById(R.id.result_count);

        hintView = (TextView) findViewById(R.id.filter_hint);
        sortButton = (ImageButton) findViewById(R.id.btn_sort);
        mapButton = (ImageButton) findViewById(R.id.btn_location);
    }

    /**
     * 下拉刷新时重新获取列表
     */
    @Override
    public void onRefresh() {
        // A pull-down reruns the current query through the presenter.
        presenter.refreshQuery();
    }

    /**
     * 加载更多时的回调，此页面不做处理
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_result);
        // Cleared before init, so the presenter starts with this BaseActivity flag already false.
        isBackAct = false;

        initViews();

        // init runs after initViews so the presenter finds every view field assigned.
        presenter.init(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 存在筛选条件时按条件重新筛选
        if (UserApp.getInstance().getPref("filter", "") != null
                && !UserApp.getInstance().getPref("filter", "").equals("")) {
            String paramsStr = UserApp.getInstance().getPref("filter", (String) null);
            // The raw stored string is put under "filter" in the presenter's parameters before
            // applyFilter runs.
            presenter.filterParams.put("filter", paramsStr);
            presenter.applyFilter();
        }

    }
}
