// Stand-in for AMap's MovingPointOverlay (no renderer here): moves the marker along the points over the set time.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    public interface MoveListener {
        /** The distance in metres still to go; 0 at the end. */
        void move(double distance);
    }

    private static final long STEP_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private double[] along = new double[0];
    private long totalMs, elapsedMs;
    private boolean moving;
    private MoveListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!moving) return;
            elapsedMs = Math.min(elapsedMs + STEP_MS, totalMs);
            double length = along[along.length - 1];
            double done = totalMs == 0 ? length : length * elapsedMs / totalMs;
            marker.setPosition(pointAt(done));
            if (elapsedMs >= totalMs) moving = false;
            else handler.postDelayed(this, STEP_MS);
            // The listener is called on the main thread in this stub, unlike AMap's overlay, which
            // calls it from its own worker thread.
            if (listener != null) listener.move(length - done);
        }
    };

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        along = new double[this.points.size()];
        for (int i = 1; i < along.length; i++) {
            along[i] = along[i - 1] + AMapUtils.calculateLineDistance(this.points.get(i - 1), this.points.get(i));
        }
        elapsedMs = 0;
        if (!this.points.isEmpty()) marker.setPosition(this.points.get(0));
    }

    /** The time for the whole route, in seconds. */
    public void setTotalDuration(int seconds) {
        totalMs = seconds * 1000L;
    }

    /** Starts, or continues from where stopMove left it; after the end it starts over. */
    public void startSmoothMove() {
        if (moving || points.size() < 2) return;
        if (elapsedMs >= totalMs) elapsedMs = 0;
        moving = true;
        handler.post(step);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(step);
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public void removeMarker() {
        marker.remove();
    }

    public void destroy() {
        stopMove();
        listener = null;
    }

    private LatLng pointAt(double distance) {
        for (int i = 1; i < along.length; i++) {
            if (distance <= along[i]) {
                double span = along[i] - along[i - 1];
                double t = span == 0 ? 1 : (distance - along[i - 1]) / span;
                LatLng a = points.get(i - 1), b = points.get(i);
                return new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            }
        }
        return points.get(points.size() - 1);
    }
}
