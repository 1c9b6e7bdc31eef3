// Stand-in for the Baidu map SDK's MKOLUpdateElement: one city's offline-map download state.
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
    public int cityID;
    public int ratio;
    public int serversize;
    public int size;
    public int status;
    public boolean update;
}
