/*
 * Re-filters the city list on every text change through filterCities.
 */
package com.evravik.autotraffic.common.set;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {
	final OfflineCityManager manager;

	SearchTextWatcher(OfflineCityManager manager) {
		this.manager = manager;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the box also calls filterCities, with an empty string.
		manager.filterCities(s.toString());
	}
}
