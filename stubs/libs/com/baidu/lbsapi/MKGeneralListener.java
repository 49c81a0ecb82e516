// Stand-in for Baidu panorama's MKGeneralListener: receives the key authorisation state.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
