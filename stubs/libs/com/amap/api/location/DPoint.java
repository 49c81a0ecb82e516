// Stand-in for AMap location's DPoint: a latitude and longitude pair.
package com.amap.api.location;

public class DPoint {
    private final double latitude, longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
