// Stand-in for Baidu panorama's ImageMarker: keeps the marker's place, height, image and tap listener.
package com.baidu.lbsapi.panoramaview;

import android.graphics.drawable.Drawable;
import com.baidu.lbsapi.tools.Point;

public class ImageMarker {
    public interface OnTabMarkListener {
        void onTab();
    }

    private Point position;
    private float height;
    private Drawable marker;
    private OnTabMarkListener listener;

    public void setMarkerPosition(Point position) {
        this.position = position;
    }

    public Point getMarkerPosition() {
        return position;
    }

    public void setMarkerHeight(float height) {
        this.height = height;
    }

    public float getMarkerHeight() {
        return height;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }

    /**
     * The listener is only kept here and nothing in this stub calls onTab, whereas the Baidu
     * marker calls it when tapped.
     */
    public void setOnTabMarkListener(OnTabMarkListener listener) {
        this.listener = listener;
    }

    public OnTabMarkListener getOnTabMarkListener() {
        return listener;
    }
}
