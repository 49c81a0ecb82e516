/*
 * Opens a Baidu panorama at the coordinates passed in the "lat" and "lng" intent extras and places
 * an image marker on the same point. The load listener mostly just logs. A load error is read as
 * JSON, and its "error" field is shown to the user. The panorama view's pause, resume and destroy
 * calls follow the activity's own lifecycle.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import android.util.Log
import com.baidu.lbsapi.panoramaview.ImageMarker
import com.baidu.lbsapi.panoramaview.PanoramaView
import com.baidu.lbsapi.panoramaview.PanoramaViewListener
import com.baidu.lbsapi.tools.Point
import com.google.gson.JsonParser
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_street_view.*

class StreetViewActivity : BaseActivity() {
    // Both coordinates stay 0.0 when the intent lacks the extra.
    var lat: Double = 0.0
    var lng: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_view)
        streetViewToolbar.setNavigationOnClickListener { finish() }
        lat = intent.getDoubleExtra("lat", 0.0)
        lng = intent.getDoubleExtra("lng", 0.0)
        /* 设置全景加载的监听器 */
        webview.panoramaViewListener = object : PanoramaViewListener {
            override fun onLoadPanoramaBegin() {
                Log.d("街景", "onLoadPanoramaBegin")
            }

            override fun onLoadPanoramaEnd(error: String?) {
                Log.d("街景", "onLoadPanoramaEnd")
            }

            override fun onMessage(msgName: String?, msgType: Int) {
                Log.d("街景", msgName ?: "")
            }

            override fun onMoveEnd() {
            }

            override fun onMoveStart() {
            }

            override fun onCustomMarkerClick(markerId: String?) {
            }

            override fun onLoadPanoramaError(error: String?) {
                Log.d("街景", error ?: "")
                try {
                    val json = JsonParser()
                    // A null error is parsed as an empty string, and any parse failure or missing
                    // "error" field lands in the catch and is only logged.
                    val jo = json.parse(error?: "")
                    fail(jo.asJsonObject.get("error").asString)
                } catch (e:Exception) {
                    Log.d("街景", e.message?:"")
                }
            }

            override fun onDescriptionLoadEnd(description: String?) {
            }
        }
        /* 设置初始化的View俯仰角度，参数为角度值 */
        webview.setPanoramaPitch(0f)
        /* 设置clarity-默认清晰度 */
        webview.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle)
        /* 按经纬度设置全景 */
        webview.setPanorama(lng, lat)
        // The marker uses the same longitude-first order as setPanorama, so it sits at the
        // panorama's point, 20.3 high.
        val marker_footstep = ImageMarker()
        marker_footstep.setMarkerPosition(Point(lng, lat))
        marker_footstep.setMarkerHeight(20.3f)
        marker_footstep.setMarker(resources.getDrawable(R.mipmap.historyfoot_location))
        marker_footstep.setOnTabMarkListener { }
        webview.addMarker(marker_footstep)
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        webview.onResume()
    }

    override fun onDestroy() {
        // The panorama view is destroyed before the activity's own teardown runs.
        webview.destroy()
        super.onDestroy()
    }
}
