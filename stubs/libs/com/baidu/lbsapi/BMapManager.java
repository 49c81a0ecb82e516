// Stand-in for Baidu panorama's engine manager (its key server is not available): reports the key as unverified.
package com.baidu.lbsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
    /** The state given when the key could not be checked: nonzero, as any failed check. */
    public static final int PERMISSION_UNCHECKED = -1;
    private MKGeneralListener listener;

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        this.listener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onGetPermissionState(PERMISSION_UNCHECKED));
        }
        return true;
    }

    public MKGeneralListener getListener() {
        return listener;
    }
}
