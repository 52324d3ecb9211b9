// Stand-in for Baidu location's fix (com.baidu.location.BDLocation): a coordinate pair. The
// stand-in client never produces one (see LocationClient).
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
