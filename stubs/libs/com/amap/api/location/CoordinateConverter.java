// Stand-in for AMap location's CoordinateConverter: WGS-84 (GPS) to GCJ-02 by the public offset formula.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    /**
     * Only GPS exists here; the library's enum also converts from BAIDU, GOOGLE and other sources.
     */
    public enum CoordType { GPS }

    private CoordType from;
    private DPoint source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        source = point;
        return this;
    }

    public DPoint convert() {
        if (source == null || from != CoordType.GPS) return source;
        double[] p = com.amap.api.maps.CoordinateConverter.gpsToGcj(source.getLatitude(), source.getLongitude());
        return new DPoint(p[0], p[1]);
    }
}
