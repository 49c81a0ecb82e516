// Stand-in for AMap's CameraUpdate: a camera move (target, zoom or bounds to fit) that the map applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /** A null target or NaN zoom keeps the camera's; bounds, when given, decide both. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(AMap map, CameraPosition from) {
        LatLng t = target == null ? from.target : target;
        float z = Float.isNaN(zoom) ? from.zoom : zoom;
        if (bounds != null && bounds.southwest != null) {
            double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
            t = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            double w = map.getWidth() - 2.0 * padding, h = map.getHeight() - 2.0 * padding;
            // a view not laid out yet has no room to fit into: only the centre moves
            if (w > 0 && h > 0) {
                double scale = Math.min(w / ((east - west) * 256.0), h / ((south - north) * 256.0));
                z = (float) (Math.log(scale) / Math.log(2));
            }
        }
        z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
        return new CameraPosition(t, z, from.tilt, from.bearing);
    }
}
