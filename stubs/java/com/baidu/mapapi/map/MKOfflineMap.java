// Stand-in for the Baidu map SDK's MKOfflineMap: a small city catalogue whose "downloads" fetch nothing and advance 10% a second on the main looper.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    // province, then its cities as name and size in bytes
    private static final Object[][] CATALOGUE = {
            {"广东省", "珠海市", 9200000, "广州市", 21500000, "深圳市", 19800000, "中山市", 8100000},
            {"山东省", "烟台市", 11300000}};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, MKOLUpdateElement> elements = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private MKOfflineMapListener listener;

    public void init(MapController controller, MKOfflineMapListener listener) {
        this.listener = listener;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> provinces = new ArrayList<MKOLSearchRecord>();
        int id = 1;
        for (Object[] row : CATALOGUE) {
            MKOLSearchRecord province = new MKOLSearchRecord(id++, 1, 0, (String) row[0]);
            province.childCities = new ArrayList<MKOLSearchRecord>();
            for (int i = 1; i < row.length; i += 2) {
                province.childCities.add(new MKOLSearchRecord(id++, 2, (Integer) row[i + 1], (String) row[i]));
                province.size += (Integer) row[i + 1];
            }
            provinces.add(province);
        }
        return provinces;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return elements.isEmpty() ? null : new ArrayList<MKOLUpdateElement>(elements.values());
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return elements.get(cityId);
    }

    public void start(int cityId) {
        MKOLUpdateElement element = elements.get(cityId);
        if (element == null) {
            element = new MKOLUpdateElement();
            element.cityID = cityId;
            for (MKOLSearchRecord province : getOfflineCityList()) {
                for (MKOLSearchRecord city : province.childCities) {
                    if (city.cityID == cityId) {
                        element.serversize = city.size;
                    }
                }
            }
            elements.put(cityId, element);
        }
        if (element.status != 1 && element.status != 4) {
            element.status = 1;
            step(element);
        }
    }

    private void step(final MKOLUpdateElement element) {
        listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, element.cityID);
        if (element.status == 1) {
            // Progress advances 10% each second with nothing fetched, whereas the SDK downloads
            // map data and reports progress as it arrives.
            handler.postDelayed(new Runnable() {
                public void run() {
                    element.ratio = Math.min(100, element.ratio + 10);
                    element.size = (int) ((long) element.serversize * element.ratio / 100);
                    if (element.ratio == 100) {
                        element.status = 4;
                    }
                    step(element);
                }
            }, element, 1000);
        }
    }

    public void pause(int cityId) {
        MKOLUpdateElement element = elements.get(cityId);
        if (element != null && element.status == 1) {
            element.status = 3;
            handler.removeCallbacksAndMessages(element);
            listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
        }
    }

    public boolean remove(int cityId) {
        handler.removeCallbacksAndMessages(elements.get(cityId));
        return elements.remove(cityId) != null;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
