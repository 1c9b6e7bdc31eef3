/*
 * Supplies one guide page fragment per drawable in pageIds to a pager. Each page gets a flag that
 * is true only for the final page.
 */
package com.evravik.zhairbus.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evravik.zhairbus.R;

class GuidePagerAdapter extends FragmentPagerAdapter {
    protected static final int[] pageIds = {R.drawable.guide_img0, R.drawable.guide_img1};
    GuideActivity guideActivity;

    public GuidePagerAdapter(FragmentManager fragmentManager, GuideActivity activity) {
        super(fragmentManager);
        guideActivity = activity;
    }

    @Override
    public int getCount() {
        return pageIds.length;
    }

    @Override
    public Fragment getItem(int index) {
        // With two images, only index 1 is the last page. Adding drawables to pageIds moves the
        // flag along automatically.
        boolean isLastPage = index == pageIds.length - 1;
        return GuideFragment.newInstance(pageIds[index], isLastPage, guideActivity);
    }
}
