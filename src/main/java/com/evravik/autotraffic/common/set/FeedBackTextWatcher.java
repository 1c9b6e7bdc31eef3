/*
 * Only afterTextChanged acts; the other two callbacks are left empty.
 */
package com.evravik.autotraffic.common.set;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The count beside the text box follows the length of the feedback. */
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 chars, so an emoji counts as two; an empty box shows "0".
        activity.countView.setText(String.valueOf(s.length()));
    }
}
