// Stand-in for Baidu panorama's PanoramaViewListener: the panorama view's events.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onDescriptionLoadEnd(String description);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);

    void onMessage(String msgName, int msgType);

    void onCustomMarkerClick(String markerId);

    void onMoveStart();

    void onMoveEnd();
}
