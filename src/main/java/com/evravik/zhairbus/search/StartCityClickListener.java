/*
 * Click handler for the departure row that asks the presenter to open the start city chooser,
 * filling the shared cityItems list.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class StartCityClickListener implements android.view.View.OnClickListener
{
    final SearchPresenter controller;

        StartCityClickListener(SearchPresenter searchpresenter)
        {
            controller = searchpresenter;
        }

        public void onClick(View view)
        {
            controller.openStartCityChooser(controller.activity, controller.cityItems);
        }
}
