/*
 * Opens the taxi order list for a logged-in member; otherwise it shows the login screen instead.
 */
package com.evravik.zhairbus.account.order;

import android.os.Bundle;
import android.view.View;

import com.evravik.zhairbus.main.MyApp;

/**
 * The account tab's taxi order row: the logged-in member's taxi orders of every status, loaded from
 * the server, so pull-to-refresh reloads them.
 */
public class TaxiOrderClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (MyApp.getApp().isLogin()) {
            Bundle extras = new Bundle();
            // Both extras are strings, so the list screen has to read them with getString.
            extras.putString("isLoadData", "true");
            extras.putString("status", "1,2,3,4");
            MyApp.startActivity(v.getContext(), TaxiOrderListActivity.class, false, extras);
        } else
            MyApp.getApp().showLogin(v.getContext());
    }
}
