// Stand-in for AMap's Polyline (no renderer here): keeps its points until removed from the map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import java.util.List;

public class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public float getWidth() {
        return options.width;
    }

    public void remove() {
        map.getOverlays().remove(this);
    }
}
