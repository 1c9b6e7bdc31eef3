/*
 * Ties the keyword field to the controller's activity by toggling its clear button after each
 * edit.
 */
package com.evravik.zhairbus.taxi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the keyword has text.
 * @see PlaceSearchController
 */
class SearchTextWatcher implements TextWatcher {
    final PlaceSearchController presenter;

    SearchTextWatcher(PlaceSearchController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE frees the button's layout space. For example, deleting the last character leaves
        // length 0 and hides the button.
        presenter.activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the length after an edit matters, so this callback and the one above stay empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
