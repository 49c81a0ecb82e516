// Stand-in for AMap's CustomMapStyleOptions: keeps the style switch and data the app gives.
package com.amap.api.maps.model;

/**
 * The style is only stored here; the library also takes style file paths and a style id.
 */
public class CustomMapStyleOptions {
    private boolean enable;
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public CustomMapStyleOptions setStyleData(byte[] data) {
        styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        styleExtraData = data;
        return this;
    }

    public boolean isEnable() {
        return enable;
    }

    public byte[] getStyleData() {
        return styleData;
    }

    public byte[] getStyleExtraData() {
        return styleExtraData;
    }
}
