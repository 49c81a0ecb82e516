// Stand-in for AMap's Projection: Web Mercator between map points and the map view's pixels at the current camera.
package com.amap.api.maps;

import android.graphics.Point;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** The world's width in pixels at a zoom: 256 px at zoom 0, doubling per level. */
    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    /** Longitude to the world's x in [0, 1). */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude to the world's y in (0, 1), north at 0. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2);
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double s = worldSize(c.zoom);
        return new Point(
                (int) Math.round((x(p.longitude) - x(c.target.longitude)) * s + map.getWidth() / 2.0),
                (int) Math.round((y(p.latitude) - y(c.target.latitude)) * s + map.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        CameraPosition c = map.getCameraPosition();
        double s = worldSize(c.zoom);
        return new LatLng(latitude(y(c.target.latitude) + (p.y - map.getHeight() / 2.0) / s),
                longitude(x(c.target.longitude) + (p.x - map.getWidth() / 2.0) / s));
    }
}
