/*
 * Maps the id of a transport tab button to its screen and starts that screen with
 * startActivityDirect, passing true and no bundle. It then calls overridePendingTransition(0, 0)
 * so the switch plays no animation. Any other id does nothing. The intercity and light rail
 * screens' nav listeners both call it with the clicked view's id.
 */
package com.evravik.zhairbus.airport.traffic;

import android.app.Activity;

import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.R;

class ExpressNavigator {
    public static void navigate(Activity activity, int id){
        switch (id){
            case R.id.ground_transportation_image_button:
                UserApp.startActivityDirect(activity, CityExpressActivity.class, true, null);
                activity.overridePendingTransition(0,0);
                break;
            case R.id.intercity_bus_image_button:
                UserApp.startActivityDirect(activity, IntercityExpressActivity.class, true, null);
                activity.overridePendingTransition(0,0);
                break;
            case R.id.light_rail_image_button:
                UserApp.startActivityDirect(activity, LightRailActivity.class, true, null);
                activity.overridePendingTransition(0,0);
                break;
            case R.id.airport_taxi_image_button:
                UserApp.startActivityDirect(activity, AirportTaxiActivity.class, true, null);
                activity.overridePendingTransition(0,0);
                break;
        }
    }
}
