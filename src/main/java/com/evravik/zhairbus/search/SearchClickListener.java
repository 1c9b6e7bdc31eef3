/*
 * Handles the query button. It checks that both stations are filled and are not the same station,
 * and fills default city ids when none were chosen. It then opens SearchResultActivity with the
 * presenter's stations, cities, date and dayNum in a Bundle. The first failed check shows an alert
 * and stops the search.
 */
package com.evravik.zhairbus.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class SearchClickListener implements android.view.View.OnClickListener
{
    final SearchPresenter controller;

    SearchClickListener(SearchPresenter searchpresenter)
    {
        controller = searchpresenter;
    }

    @SuppressLint("SimpleDateFormat")
	public void onClick(View paramView)
    {
    	  // The pattern puts the year, month and day with their suffix characters in the first 12
    	  // characters, then a space. So substring(12, 17) is HH:mm; for example, a time of
    	  // 08:30:15 gives "08:30".
    	  String curTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(12, 17);
        if (controller.activity.fromView.getText().toString().trim().equals("")){
            UserApp.showAlert(controller.activity, "温馨提示", "请选择出发站点");
            return;
        }

        if (controller.activity.toView.getText().toString().trim().equals("")) {
            UserApp.showAlert(controller.activity, "温馨提示", "请选择到达站点");
            return;
        }

        // The search is blocked only when all four parts hold. The shown texts must be equal, the
        // station numbers equal, and both numbers non-empty.
        if (controller.activity.fromView.getText().equals(controller.activity.toView.getText())
                && controller.startStaNo.equals(controller.endStaNo) && !controller.startStaNo.equals("") && !controller.endStaNo.equals("")) {
            UserApp.showAlert(controller.activity, "温馨提示", "出发站点和到达站点不能一致！");
            return;
        }

        // The city ids fall back to string resources when no city was picked or restored.
        // bindClickListeners applies the same start default at attach.
        if(controller.startCityId == null){
            controller.startCityId = controller.activity.getResources().getString(R.string.city_choose_code);
        }
        if(controller.endCityId == null){
            controller.endCityId = controller.activity.getResources().getString(R.string.city_choose_end_code);
        }

        Bundle bundle = new Bundle();
        bundle.putString("startStaName", controller.startStaName);
        bundle.putString("endStaName", controller.endStaName);
        bundle.putString("startStaNo", controller.startStaNo);
        bundle.putString("endStaNo", controller.endStaNo);
        bundle.putString("chooseDate", controller.chooseDate);
        bundle.putString("curTime", curTime);
        bundle.putString("startCity", controller.startCity);
        bundle.putString("endCity", controller.endCity);
        bundle.putString("startArea", controller.startCityId);
        bundle.putString("endArea", controller.endCityId);
        // dayNum is the whole-day offset set by the date picker or onResume; it stays 0 if no date
        // was chosen.
        bundle.putInt("dayNum", controller.dayNum);
        UserApp.startActivity(controller.activity, SearchResultActivity.class, false, bundle);
    }
}
