/*
 * Click handler on the loading image that hides the activity's loadingLayout, the overlay that
 * onResume makes visible.
 */
package com.evravik.zhairbus.search;

import android.view.View;

import com.evravik.zhairbus.R;

class HideLoadingListener implements android.view.View.OnClickListener
{
    final SearchPresenter controller;

    HideLoadingListener(SearchPresenter searchpresenter)
    {
        controller = searchpresenter;
    }

    public void onClick(View view)
    {
        controller.activity.findViewById(R.id.loadingLayout).setVisibility(View.GONE);
    }
}
