/*
 * Click handler for the station list button. It reads the presenter's startCityId when clicked, so
 * the value reflects the latest chooser result or saved preference. It passes that id in a Bundle
 * to the station list screen.
 */
package com.evravik.zhairbus.search;

import android.os.Bundle;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * Opens CarStationListActivity for the search's start city.
 */
class StationListClickListener implements android.view.View.OnClickListener
{
    final SearchPresenter controller;

        StationListClickListener(SearchPresenter searchpresenter)
        {
            controller = searchpresenter;
        }

        public void onClick(View view)
        {
            Bundle bundle = new Bundle();
            // The id may be the resource default that bindClickListeners sets when no city has
            // been chosen.
            bundle.putString("startCityId", controller.startCityId);
            MyApp.startActivityDirect(controller.activity, CarStationListActivity.class, false, bundle);
        }
}
