// Stand-in for Baidu's street-view panorama view (renderer and server not available): a plain view that keeps what the app sets.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class PanoramaView extends FrameLayout {
    public enum ImageDefinition { ImageDefinitionMiddle }

    private PanoramaViewListener listener;
    private float pitch;
    private ImageDefinition imageLevel;
    private double longitude, latitude;
    private final List<ImageMarker> markers = new ArrayList<>();

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanoramaViewListener getPanoramaViewListener() {
        return listener;
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanoramaPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getPanoramaPitch() {
        return pitch;
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        imageLevel = level;
    }

    public ImageDefinition getPanoramaImageLevel() {
        return imageLevel;
    }

    /** The place to show, longitude first. */
    public void setPanorama(double longitude, double latitude) {
        // The values are only stored here, unlike the Baidu view, which loads the panorama and
        // reports through its listener.
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getPanoramaLongitude() {
        return longitude;
    }

    public double getPanoramaLatitude() {
        return latitude;
    }

    public boolean addMarker(ImageMarker marker) {
        return markers.add(marker);
    }

    public List<ImageMarker> getMarkers() {
        return markers;
    }

    /**
     * These three bodies are empty here, whereas the Baidu view pauses, resumes and releases its
     * renderer.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }
}
