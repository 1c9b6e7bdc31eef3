/*
 * Handles the network reply to queryStations. A stationList in the response replaces the
 * controller's list and opens the picker for the type given at construction. A reply without a
 * list, or a failed request, shows a toast instead.
 */
package com.evravik.zhairbus.taxi;

import android.content.Context;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;

import java.util.List;
import java.util.Map;

class StationListCallback extends RequestListener {

    final CalltaxiController controller;

    /**
     * Passed through to showStationPicker, so type 1 fills the come start and type 2 the go end.
     */
    private final int pickType;

    /**
     * Constructor.
     * 
     * @param controllerParam
     * @param context
     */
    StationListCallback(final CalltaxiController controllerParam,
            final Context context, final String loadingTip, final int pickTypeParam) {
        super(context, loadingTip);
        controller = controllerParam;
        pickType = pickTypeParam;
    }

    /**
     * Callback method when station list is available.
     * 
     * @param response
     */
    public void onStationsLoaded(final Response response) {
        Map map = (Map) response.getData();
        if (map.get("stationList") != null) {
            List list = (List) map.get("stationList");

            // Clearing first drops entries left from an earlier query or cache load.
            controller.stationList.clear();
            controller.stationList.addAll(list);

            controller.showStationPicker(pickType);
        } else {
            UserApp.showShortToast(controller.activity, "暂无机场");
        }
    }

    @Override
    public void onSuccess(final Object response) {
        onStationsLoaded((Response) response);
    }

    @Override
    public void onFailure(final String code, final String msg) {
        UserApp.showShortToast(controller.activity, msg);
    }
}
