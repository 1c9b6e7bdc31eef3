/*
 * Light rail info screen. onCreate binds a WebView and container, shows this tab's back marker,
 * and wires the back button and three navigation buttons. It then requests "AirportTaxiCgService"
 * for the airport id stored in the "airport_id" preference. The request carries the locally cached
 * hash for its key, and LightRailNoticeCallback receives that hash, the cache and the key to
 * handle the reply.
 */
package com.evravik.zhairbus.airport.traffic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evravik.autotraffic.common.base.BaseActivity;
import com.evravik.core.cache.AppCache;
import com.evravik.core.net.ApiRequest;
import com.evravik.core.net.RequestParams;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

public class LightRailActivity extends BaseActivity {
	protected RelativeLayout container;
	WebView webView;
	private void bindViews()
	{
		this.webView = ((WebView)findViewById(R.id.webView));
		this.container = ((RelativeLayout)findViewById(R.id.airport_container));
	}
	private void setupListeners()
	{
		findViewById(R.id.airport_back_lightrail).setVisibility(View.VISIBLE);
		findViewById(R.id.bus_stop_back).setOnClickListener(
				new LightRailBackClickListener(this));
		findViewById(R.id.ground_transportation_image_button).setOnClickListener(
				new LightRailNavClickListenerOne(this));
		findViewById(R.id.intercity_bus_image_button).setOnClickListener(new LightRailNavClickListenerTwo(this));
		findViewById(2131362488).setOnClickListener(
				new LightRailNavClickListenerThree(this));
	}
    /**
     * The key is hashed after "id" is added and before "hash" is added, so it covers the service,
     * city fields and id but not the hash itself.
     */
    protected void loadTaxiInfo(String id)
    {
		AppCache localAppCache = new AppCache();
		RequestParams localRequestParams = new RequestParams(
				UserApp.getInstance().getBaseUrl(), "AirportTaxiCgService",
				UserApp.getInstance().cityCode, UserApp.getInstance().cityAllName,
				UserApp.getInstance().cityId);
		localRequestParams.addParam("id", id);
		// send the locally cached hash for this request along with it
		String cacheKey = ApiRequest.hashKey(localRequestParams);
		String cacheHash = localAppCache.getHash("AirportTaxiCgService", cacheKey);
		localRequestParams.addParam("hash", cacheHash);
		localRequestParams.setCacheable(false);
		ApiRequest.send(localRequestParams, new LightRailNoticeCallback(this, this,
				cacheHash, localAppCache, cacheKey));
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_of_bus_stop_info_lightrail);
		isBackAct = false;
		bindViews();
		setupListeners();
		// If no airport id is stored, an empty string is sent as the id.
		this.loadTaxiInfo(UserApp.getInstance().getPref("airport_id", ""));
	}
}
