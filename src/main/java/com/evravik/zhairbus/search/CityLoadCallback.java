/*
 * Handles the city-list query sent by SearchPresenter.loadCities. On success it copies the
 * response's areaList into the caller's list and opens CityStationChooseActivity with that list
 * and the choose type. It shows a toast instead when the list is empty. On failure it toasts the
 * server's message.
 */
package com.evravik.zhairbus.search;

import android.content.Context;
import android.os.Bundle;

import com.evravik.core.net.RequestListener;
import com.evravik.core.net.Response;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.main.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CityLoadCallback extends RequestListener
{
    final SearchPresenter controller;
    /**
     * This is the caller's list object, and it is filled in place. SearchPresenter passes its
     * shared cityItems list here.
     */
    private final List cityList;
    private final String chooseType;
    private final Context context;

    @SuppressWarnings("unchecked")
	public void handleCityResponse(Response response)
    {
        Map<String, Object> data = (Map<String, Object>) response.getData();
        List<Map<String, String>> areaList = new ArrayList<Map<String, String>>();
        if(data.get("areaList") != null){
            areaList = (List<Map<String, String>>) data.get("areaList");
        }

        // Clears the list first so it holds only this response's cities, even though the same list
        // object is reused across clicks.
        cityList.clear();

        for (int i = 0; i < areaList.size(); i++) {
            Map<String, String> citys = areaList.get(i);
            cityList.add(citys);
        }

        // The chooser receives the whole list through the Bundle, so the list must stay
        // Serializable, as ArrayList is.
        if (cityList.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cityList", (Serializable) cityList);
            bundle.putString("chooseType", chooseType);
            MyApp.startActivity(context, CityStationChooseActivity.class, false, bundle);
        } else {
            UserApp.showShortToast(context, "暂无城市列表");
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        handleCityResponse((Response)result);
    }

    @Override
    public void onFailure(String code,String msg)
    {
        UserApp.showShortToast(context, msg);
    }

    /**
     * context goes to the base listener. startContext is used here for starting the activity and for
     * toasts.
     */
    CityLoadCallback(SearchPresenter controller, Context context, boolean showDialog,
    		String loadingMessage, List cityList, String chooseType, Context startContext)
    {
        super(context, showDialog, loadingMessage);
        this.controller = controller;
        this.cityList = cityList;
        this.chooseType = chooseType;
        this.context = startContext;
    }
}
