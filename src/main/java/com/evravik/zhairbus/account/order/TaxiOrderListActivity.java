/*
 * Screen listing the user's taxi orders with pull-down refresh. The views are found first, then
 * OrderListController.bind fills the list from the intent or from the server. A pull-down calls
 * reload, and each resume calls refreshIfChanged, which reloads after an order was cancelled or
 * resubmitted on the detail screen.
 */
package com.evravik.zhairbus.account.order;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.zhairbus.R;

/**
 * 出租车订单列表
 */
public class TaxiOrderListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, OnPullDownListener {

    protected PullDownView pullDownView;
    protected ListView orderListView;
    protected RelativeLayout emptyLayout;
    protected ImageButton backButton;

    /**
     * The field initializer runs before onCreate, so the controller exists before initViews and
     * bind use it.
     */
    protected OrderListController listController = new OrderListController();

    @SuppressLint("NewApi")
    private void initViews() {
        // With auto load-more off and onLoadMore empty, only the pull-down gesture loads rows.
        pullDownView = (PullDownView) findViewById(R.id.pulldown_view);
        // Pull-down events come back to onRefresh and onLoadMore on this activity.
        pullDownView.setAutoLoadMore(false, 1);
        pullDownView.setOnPullDownListener(this);
        orderListView = pullDownView.getListView();
        orderListView.setDivider(null);
        orderListView.setCacheColorHint(0);
        orderListView.setFastScrollEnabled(true);
        orderListView.setFadingEdgeLength(1);
        orderListView.setFocusableInTouchMode(true);
        orderListView.setScrollingCacheEnabled(false);
        orderListView.setOnItemClickListener(this);
        // setOverScrollMode only exists from API 9, so older devices skip it.
        if (Build.VERSION.SDK_INT > 8) {
            orderListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        emptyLayout = (RelativeLayout) findViewById(R.id.empty);
        backButton = (ImageButton) findViewById(R.id.buttonBack);
        // Touches also go to the gesture detector through PullTouchListener, and the list still
        // handles them itself.
        orderListView.setOnTouchListener(new PullTouchListener(this));
    }

    @Override
    public void onRefresh() {
        // Sends a new request with the status taken from the intent.
        listController.reload();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_list);
        initViews();
        listController.bind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
            long id) {
    }

    @Override
    protected void onResume() {
        // On the first resume the flag is "false" because bind has just set it, so no second
        // request goes out.
        listController.refreshIfChanged();
        super.onResume();
    }
}
