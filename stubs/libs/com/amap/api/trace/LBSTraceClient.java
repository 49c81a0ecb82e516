// Stand-in for AMap's track-correction client (its server is not available): hands back the given points as the processed track.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {
    private static LBSTraceClient instance;

    private LBSTraceClient() {
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) instance = new LBSTraceClient();
        return instance;
    }

    /**
     * Answers on the main thread with the fixes as they are, their length in metres and the
     * seconds spent between fixes that did not move (under one metre apart).
     */
    public void queryProcessedTrace(int lineID, List<TraceLocation> locations, int coordType, TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        double distance = 0;
        long waitingMs = 0;
        for (int i = 0; i < locations.size(); i++) {
            TraceLocation l = locations.get(i);
            points.add(new LatLng(l.getLatitude(), l.getLongitude()));
            if (i > 0) {
                double d = AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
                distance += d;
                if (d < 1) waitingMs += l.getTime() - locations.get(i - 1).getTime();
            }
        }
        final int meters = (int) Math.round(distance), waiting = (int) (waitingMs / 1000);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (points.isEmpty()) {
                listener.onRequestFailed(lineID, "no trace locations");
                return;
            }
            listener.onTraceProcessing(lineID, 0, points);
            listener.onFinished(lineID, points, meters, waiting);
        });
    }
}
