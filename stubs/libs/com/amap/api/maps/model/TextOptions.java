// Stand-in for AMap's TextOptions: keeps the label text, place and look the app sets.
package com.amap.api.maps.model;

public class TextOptions {
    String text;
    LatLng position;
    int fontColor, fontSize, backgroundColor, alignX, alignY;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TextOptions align(int x, int y) {
        alignX = x;
        alignY = y;
        return this;
    }
}
