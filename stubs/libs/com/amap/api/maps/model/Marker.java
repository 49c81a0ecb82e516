// Stand-in for AMap's Marker (no renderer here): keeps its options, position, object and info window.
package com.amap.api.maps.model;

import android.view.View;
import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;
    private View infoWindow;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Asks the map's InfoWindowAdapter for the window's view, as the map does before drawing it. */
    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        infoWindow = adapter == null ? null : adapter.getInfoWindow(this);
        if (infoWindow == null && adapter != null) infoWindow = adapter.getInfoContents(this);
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    /** The view shown as this marker's info window, null while none is shown. */
    public View getInfoWindow() {
        return infoWindow;
    }

    public void remove() {
        map.getOverlays().remove(this);
    }
}
