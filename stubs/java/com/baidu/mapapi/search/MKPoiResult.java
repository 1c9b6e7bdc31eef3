// Stand-in for the Baidu map SDK's MKPoiResult: the places a search found.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPoiResult {
    final List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

    public int getCurrentNumPois() {
        return pois.size();
    }

    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }
}
