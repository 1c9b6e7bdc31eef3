/*
 * Replaces the manager's city list with the reply's data and saves it.
 */
package com.evravik.autotraffic.common.set;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;

import java.util.List;

/**
 * The offline-map cities of itravel-queryApply: shown and kept in the cache.
 */
class CityListCallback extends RequestListener {
	final OfflineCityManager manager;

	CityListCallback(OfflineCityManager manager, OfflineMapActivity activity, boolean showDialog) {
		super(activity, showDialog);
		this.manager = manager;
	}

	@Override
	public void handleResult(Response response) {
		// Cleared first, so a reply whose data is not a List leaves an empty list, which is still
		// saved.
		manager.cities.clear();
		if (response.getData() instanceof List) {
			manager.cities.addAll((List) response.getData());
		}
		manager.saveCities(manager.cities);
	}

	@Override
	public void onError(String code, String error) {
		// After the base error handling, ends the pull-down refresh so the list stops showing it.
		super.onError(code, error);
		manager.activity.pullDownView.notifyRefreshComplete();
	}
}
