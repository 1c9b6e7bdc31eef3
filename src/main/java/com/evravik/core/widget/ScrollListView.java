/*
 * Measures all of its rows at once.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView: it takes the full height of its rows instead of
 * scrolling on its own.
 */
public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that still fits; AT_MOST lets the list grow to the height of all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
