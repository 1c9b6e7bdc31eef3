// Stand-in for the Baidu location SDK's BDLocation: a position fix in degrees (bd09ll).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String address;

    public BDLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * This is always 0 here, while the SDK gives the fix's accuracy radius in metres.
     */
    public float getRadius() {
        return 0f;
    }

    public String getAddrStr() {
        return address;
    }

    // 161: a network fix
    public int getLocType() {
        return 161;
    }
}
