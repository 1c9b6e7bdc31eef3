// Stand-in for the Baidu location SDK's LocationClient: no device, so it reports the fix in "position" on the main looper at start and then every scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    // where the stand-in device is
    public static BDLocation position = new BDLocation(22.377185, 113.57237, "广东省珠海市香洲区");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = new Runnable() {
        public void run() {
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(position);
            }
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(report);
        // This stub posts the fixed position straight away, whereas the SDK reports a fix taken
        // from the device.
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
