/*
 * Click handler for the arrival row that asks the shared SearchPresenter to open the arrival city
 * chooser, passing the presenter's own activity and its cityItems list.
 */
package com.evravik.zhairbus.search;

import android.view.View;

class ArriveCityClickListener implements android.view.View.OnClickListener
{
    final SearchPresenter controller;

    ArriveCityClickListener(SearchPresenter searchpresenter)
    {
        controller = searchpresenter;
    }

    public void onClick(View view)
    {
        controller.openArriveCityChooser(controller.activity, controller.cityItems);
    }
}
