// Stand-in for AMap's location client (no location device here): gives no fix until one is handed to it.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private AMapLocation lastLocation;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public AMapLocationClientOption getLocationOption() {
        return option;
    }

    /** Starts listening; a fix handed in before is delivered at once. */
    public void startLocation() {
        started = true;
        if (lastLocation != null) deliver();
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    /** A fix as the device would report it; delivered to the listener while started. */
    public void setLocation(AMapLocation location) {
        lastLocation = location;
        if (started) deliver();
    }

    private void deliver() {
        if (option != null && option.isOnceLocation()) started = false;
        if (listener != null) listener.onLocationChanged(lastLocation);
    }
}
