/*
 * Adds nothing to ViewPager beyond the two-argument constructor that XML inflation uses.
 */
package com.evravik.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the guide pages.
 */
public class DirectionalViewPager extends ViewPager {

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
