/*
 * Shows the user's orders in a pull-to-refresh list. onCreate wires the views, resets the shared
 * "orderIsChange" flag to "false", creates new list fields and calls loadOrders. loadOrders sends
 * "queryOrder" with a status filter, and the response goes to OrderListCallback. onResume repeats
 * the reset and reload only when that flag reads "true", then sets it back to "false". showOrders
 * swaps in a new adapter and ends both loading indicators.
 */
package com.evravik.autotraffic.common.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.OnPullDownListener;
import com.evravik.autotraffic.common.PullDownView;
import com.evravik.autotraffic.common.R;
import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderActivity extends BaseActivity implements OnItemClickListener, OnPullDownListener
{
	private ImageButton backButton;
    private RelativeLayout actionLayout;
    
    RelativeLayout emptyLayout;
    
	PullDownView pullDownView = null;
	private ListView listView;
    
    protected List orderList;
    List orderItems;
    
	/**
	 * Ends both the load-more and the refresh states, so the indicator stops whichever of them
	 * started the request.
	 */
	void showOrders(List list)
	{
		MyOrderAdapter adapter = new MyOrderAdapter(this, this, list);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		pullDownView.notifyLoadComplete();
		pullDownView.notifyRefreshComplete();
	}
	
	private void initViews()
	{
		pullDownView = (PullDownView)findViewById(R.id.list_my_order);
		pullDownView.setAutoLoadMore(false, 1);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setDivider(getApplicationContext().getResources().getDrawable(R.drawable.divider_order));
		listView.setCacheColorHint(0);
		listView.setFastScrollEnabled(true);
		listView.setFadingEdgeLength(1);
		listView.setFocusableInTouchMode(true);
    	listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(this);
		
		// Touches on the list are also routed to OrderListTouchListener, which is given this
		// activity.
		listView.setOnTouchListener(new OrderListTouchListener(this));
		
		emptyLayout = (RelativeLayout)findViewById(R.id.layout_empty);  
		actionLayout = (RelativeLayout)findViewById(R.id.layout_order_action);
		// The action area only becomes clickable while the empty layout is enabled.
		if (emptyLayout.isEnabled()) {
			actionLayout.setOnClickListener(new OrderActionListener(this));
		}
		backButton=(ImageButton)findViewById(R.id.btn_back);	
		backButton.setOnClickListener(new MyOrderBackListener(this));
	}
	
	@Override
	public void onRefresh()
	{
		loadOrders();
	}

	@Override
	public void onLoadMore()
	{}
	
	/**
	 * 加载并更新订单列表
	 */
	public void loadOrders() {
		OrderListCallback callback = new OrderListCallback(this, this, false);
		RequestParams params = new RequestParams(
				UserApp.getInstance().getBaseUrl(),
            "queryOrder",
            UserApp.getInstance().cityCode,
            UserApp.getInstance().cityAllName,
            UserApp.getInstance().cityId
		);
		
		// The status filter is sent as the single comma-joined string "1,2".
		params.addParam("status", "1,2");
		ApiRequest.send(params, callback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		initViews();
		
		// Resetting the flag here stops the onResume that follows from seeing a leftover "true"
		// and loading the orders a second time.
		UserApp.getInstance().putExtra("orderIsChange", (Object) "false");
		
		// On a new instance both fields are still null, so these clears are skipped and new lists
		// are assigned below.
		if (orderItems != null)
			orderItems.clear();
    	if (orderList != null)
    		orderList.clear();	
		
		orderItems = new ArrayList();
		orderList = new ArrayList();
		loadOrders();
	}
	
	public void onOrdersLoaded(Map ordersMap) {
		;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The flag is stored as a string. The null check runs before equals, and only the exact
		// value "true" triggers a reload.
		if (UserApp.getInstance().getExtraString("orderIsChange") != null && UserApp.getInstance().getExtraString("orderIsChange").equals("true")) {
			if (orderItems != null)
				orderItems.clear();
	    	if (orderList != null)
	    		orderList.clear();
	    	
	    	if (orderItems != null)
				orderItems.clear();
			
			orderItems = new ArrayList();
			orderList = new ArrayList();
			loadOrders();
			// Cleared after the reload starts, so the next resume does not reload again unless the
			// flag is set to "true" once more.
			UserApp.getInstance().putExtra("orderIsChange", (Object) "false");
		}

		super.onResume();
	}
}
