// Stand-in for AMap's map-side CoordinateConverter: WGS-84 (GPS) to GCJ-02 by the public offset formula.
package com.amap.api.maps;

import android.content.Context;
import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    /**
     * Only GPS exists here, so only GPS points are ever shifted; the library's enum also lists
     * BAIDU, GOOGLE and other sources.
     */
    public enum CoordType { GPS }

    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private CoordType from;
    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        source = point;
        return this;
    }

    public LatLng convert() {
        if (source == null) return null;
        if (from != CoordType.GPS) return source;
        double[] p = gpsToGcj(source.latitude, source.longitude);
        return new LatLng(p[0], p[1]);
    }

    /** {latitude, longitude} in GCJ-02; points outside China are left as they are. */
    public static double[] gpsToGcj(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) return new double[]{lat, lng};
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + waves(x, y, y, 160.0, 320.0);
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + waves(x, x, x, 150.0, 300.0);
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = dLat * 180.0 / (A * (1 - EE) / (magic * sqrtMagic) * Math.PI);
        dLng = dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double waves(double x, double u, double v, double c1, double c2) {
        double pi = Math.PI;
        return (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(u * pi) + 40.0 * Math.sin(u / 3.0 * pi)) * 2.0 / 3.0
                + (c1 * Math.sin(v / 12.0 * pi) + c2 * Math.sin(v / 30.0 * pi)) * 2.0 / 3.0;
    }
}
