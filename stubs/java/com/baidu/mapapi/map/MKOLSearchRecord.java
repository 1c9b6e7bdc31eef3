// Stand-in for the Baidu map SDK's MKOLSearchRecord: a province (cityType 1) or city (2) of the offline-map catalogue.
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class MKOLSearchRecord {
    public int cityID;
    public int cityType;
    public int size;
    public String cityName;
    public ArrayList<MKOLSearchRecord> childCities;

    MKOLSearchRecord(int cityID, int cityType, int size, String cityName) {
        this.cityID = cityID;
        this.cityType = cityType;
        this.size = size;
        this.cityName = cityName;
    }
}
