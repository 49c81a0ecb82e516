// Stand-in for AMap's SpatialRelationUtil: the point of a polyline nearest to a given point.
package com.amap.api.maps.utils;

import android.util.Pair;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import java.util.List;

public final class SpatialRelationUtil {
    /**
     * The index of the segment's first point and the foot of the perpendicular from point onto
     * the nearest segment (clamped to its ends); null for an empty line.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng point) {
        if (line == null || line.isEmpty() || point == null) return null;
        if (line.size() == 1) return Pair.create(0, line.get(0));
        // segments are short, so a local plane with longitude scaled by cos(latitude) is enough
        double k = Math.cos(Math.toRadians(point.latitude));
        int bestIndex = 0;
        LatLng best = line.get(0);
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < line.size() - 1; i++) {
            LatLng a = line.get(i), b = line.get(i + 1);
            double dx = (b.longitude - a.longitude) * k, dy = b.latitude - a.latitude;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0
                    : ((point.longitude - a.longitude) * k * dx + (point.latitude - a.latitude) * dy) / len2;
            t = Math.max(0, Math.min(1, t));
            LatLng foot = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            double d = AMapUtils.calculateLineDistance(point, foot);
            if (d < bestDistance) {
                bestDistance = d;
                bestIndex = i;
                best = foot;
            }
        }
        return Pair.create(bestIndex, best);
    }
}
