// Stand-in for AMap's Circle (no renderer here): keeps centre, radius in metres and colours.
package com.amap.api.maps.model;

public class Circle {
    /**
     * The centre is fixed here; unlike the library's Circle, this one has no setCenter or remove.
     */
    private final LatLng center;
    private volatile double radius;
    private volatile int fillColor;
    private final float strokeWidth;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
