// Stand-in for AMap's Text (no renderer here): a map label that keeps its text and position.
package com.amap.api.maps.model;

public class Text {
    private final TextOptions options;

    public Text(TextOptions options) {
        this.options = options;
    }

    public String getText() {
        return options.text;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
