/*
 * Receives map search results for OrderStatusHelper. Only the driving route result is used, to
 * show the distance to the airport and start the price request, and the other callbacks are empty.
 */
package com.evravik.zhairbus.account.order;

import android.view.View;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.text.DecimalFormat;

public class RouteSearchListener implements MKSearchListener {

	final OrderStatusHelper helper;
	
	public RouteSearchListener(OrderStatusHelper helper) {
		this.helper = helper;
	}
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
	}

	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// Hidden before the result is checked, so the spinner stops even when no route comes back.
		helper.activity.loadingBar.setVisibility(View.GONE);
		// A non-zero error code or a null result leaves both distance and price unset.
		if(error == 0 && result!=null) {
			// Takes the first route of the first plan.
			int distance = result.getPlan(0).getRoute(0).getDistance();
			float km = distance/1000f;
			// Keeps one decimal place, so 12345 m becomes 12.345 km and shows as 12.3 with the
			// kilometre suffix.
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			String kmText = decimalFormat.format(km);
			helper.activity.distanceText.setText((new StringBuilder(String.valueOf(kmText))).append("公里").toString());
			// The price uses the rounded kilometres turned back into metres, so 12345 m is sent as
			// "12300.0" and not as the exact distance.
			String disMeter = String.valueOf(Float.parseFloat(kmText)*1000);
			helper.calculatePrice(helper.areaName, disMeter);
		}
	}


	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}

	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}

	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}

}
