/*
 * Lets the user draw an electronic fence as a polygon on an AMap map, either from scratch or
 * starting from a fence fetched by id, and then hands the points and settings to
 * AddFenceEditActivity. Taps on the map add or remove vertices, taps on vertex markers remove
 * them, and a long press clears them all. After each change, spots is closed again by repeating
 * its first point at the end, and every overlay is redrawn. The launching intent's "code" chooses
 * between add and edit mode, which decides whether onAttachedToWindow loads a fence and how the
 * device's current position is shown. Both the back key and the toolbar arrow ask for confirmation
 * before leaving, and an OK result from the edit screen closes this screen with OK too.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.TextOptions
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.FenceHelper
import com.zx.xiaohui.helper.convert
import com.zx.xiaohui.model.SpotContent
import com.zx.xiaohui.model.StudentElectronicFenceInfoesRequest
import com.zx.xiaohui.model.getStudentName

/**
 * Registers itself in initView as the map's click, marker, long-press and camera listener, so all
 * editing flows through the callbacks below.
 */
class AddFenceActivity : BaseActivity(), AMap.OnMapClickListener, AMap.OnMarkerClickListener,
    AMap.OnMapLongClickListener, AMap.OnCameraChangeListener {

    /**
     * Set in initView from the MapView; every drawing and camera method needs it, so none of them
     * may run before onCreate has called initView.
     */
    lateinit var aMap: AMap
    var code: Int = 0//504是修改，506是添加
    /**
     * Becomes true once the first position fix in add mode has moved the camera, so later redraws,
     * which happen on every camera settle, do not pull the view back to the device.
     */
    var isLocateToStudentCurrentLoc = false

    var polygon: Polygon? = null

    /**
     * Null or empty makes save create a new fence; otherwise save updates the fence with this ID
     * and loadFence fetches it. Add mode sets it to null in onAttachedToWindow.
     */
    var fenceId: String? = ""

    /**
     * Vertices in tap order. Once three or more points are set, handleSpots keeps the first point
     * repeated as the last entry, e.g. taps A, B, C give [A, B, C, A].
     */
    var spots = arrayListOf<LatLng>()
    /**
     * The setter writes into fenceNameTv, so assignments need the layout set in onCreate; the
     * initial empty value does not go through the setter.
     */
    var fenceName = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.fenceNameTv).text = value
        }
    /**
     * Copied into the save request and the edit screen's extras; loadFence overwrites both from
     * the server.
     */
    var inAlarm = true
    var outAlarm = true

    /**
     * Day numbers of the alarm cycle, sent as a comma-joined string and rebuilt from the fence's
     * Days string by loadFence, e.g. "1,3,5" gives [1, 3, 5].
     */
    var arrCycle = arrayListOf<Int>()
    /**
     * Like end, each assignment shows the time and makes the separator between start and end
     * visible.
     */
    var start = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.startTimeTv).text = value
            if (findViewById<TextView>(R.id.startEndSpilt).visibility != View.VISIBLE) {
                findViewById<TextView>(R.id.startEndSpilt).visibility = View.VISIBLE
            }
        }
    var end = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.endTimeTv).text = value
            if (findViewById<TextView>(R.id.startEndSpilt).visibility != View.VISIBLE) {
                findViewById<TextView>(R.id.startEndSpilt).visibility = View.VISIBLE
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_fence)
        fenceId = intent.getStringExtra("fenceId")
        code = intent.getIntExtra("code", 0)
        if (code == RequestCode.REQUEST_EDIT_FENCE) {
            findViewById<Toolbar>(R.id.addfenceToolBar).title = "修改围栏"
        }
        findViewById<Toolbar>(R.id.addfenceToolBar).setNavigationOnClickListener {
            val dialog = ImageAlertDialog()
            // The tag check keeps a second confirmation from stacking on one already showing, and
            // nothing is shown while App.instance.isDoingBinding is set.
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") ==
                null && !App.instance.isDoingBinding
            ) {
                dialog.dialogType(ImageAlertDialog.DialogType.INFO)
                dialog.title("是否退出围栏")
                dialog.content("电子围栏未编辑完成,是否退出围栏")
                dialog.okText("确认退出")
                dialog.then {
                    setResult(RESULT_OK)
                    finish()
                }
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
        }
        // The MapView must get onCreate before initView reads its map; the lifecycle overrides
        // below forward onResume, onPause, onDestroy and onSaveInstanceState the same way.
        findViewById<MapView>(R.id.map).onCreate(savedInstanceState)
        initView()
    }

    override fun onBackPressed() {
        // While a dialog with this tag is showing or binding is in progress, the key does nothing;
        // otherwise leaving happens only through the confirm action, which sets RESULT_OK before
        // running the default back handling.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") ==
            null && !App.instance.isDoingBinding
        ) {
            val dialog = ImageAlertDialog()
            dialog.title("是否退出围栏")
            dialog.content("电子围栏未编辑完成,是否退出围栏")
            dialog.okText("确认退出")
            dialog.then {
                setResult(RESULT_OK)
                super.onBackPressed()
            }
            dialog.show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }

    /**
     * Uploads the drawn fence and runs callback once the server accepts it, or runs it at once
     * when nothing was drawn in add mode. Every entry of spots, including the closing repeat,
     * becomes a SpotContent with a 1-based order, so the ring [A, B, C, A] is sent as four points
     * numbered 1 to 4.
     */
    private fun save(callback: () -> Unit) {
        if (spots.isEmpty() && code != RequestCode.REQUEST_EDIT_FENCE) {
            callback()
            return
        }
        // spots holds the closing duplicate, so a triangle has 4 entries here; distinct points are
        // counted.
        if (spots.distinct().size < 3) {
            fail("请至少设置3个电子围栏点")
            return
        }
        var list = arrayListOf<SpotContent>()
        spots.forEachIndexed { index, latLng ->
            list.add(SpotContent(latLng.latitude, latLng.longitude, index + 1))
        }
        showLoading("保存...")
        // Without a fenceId a new fence is posted; otherwise the same request also carries the ID
        // and is sent with put.
        if (fenceId.isNullOrEmpty()) {
            (
                ApiClient.api.postPublicElectronicFence(
                    StudentElectronicFenceInfoesRequest(
                        App.instance.curStudent,
                        getStudentName(App.instance.student),
                        arrCycle.joinToString(","),
                        "",
                        App.instance.curDevice,
                        "",
                        EndTime = end,
                        EndTime1 = end,
                        FenceName = fenceName,
                        FenceType = 1,
                        IsInAlarm = inAlarm,
                        IsOutAlarm = outAlarm,
                        SpotContent = list,
                        StartTime = start,
                        StartTime1 = start,
                        Status = 1,
                        IsDelete = false
                    )
                )
            ).dispatchDefault().subscribe({
                loadSuccess()
                callback()
            }, {
                loadFail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        } else {
            (
                ApiClient.api.putPublicElectronicFence(
                    StudentElectronicFenceInfoesRequest(
                        App.instance.curStudent,
                        getStudentName(App.instance.student),
                        arrCycle.joinToString(","),
                        "",
                        App.instance.curDevice,
                        "",
                        EndTime = end,
                        EndTime1 = end,
                        FenceName = fenceName,
                        FenceType = 1,
                        ID = fenceId,
                        IsInAlarm = inAlarm,
                        IsOutAlarm = outAlarm,
                        SpotContent = list,
                        StartTime = start,
                        StartTime1 = start,
                        Status = 1,
                        IsDelete = false
                    )
                )
            ).dispatchDefault().subscribe({
                loadSuccess()
                callback()
            }, {
                fail(it.message)
                PgyCrashManager.reportCaughtException(Exception(it))
            })
        }
    }

    fun initView() {
        // With rotation and tilt off, the map stays north-up and flat.
        aMap = findViewById<MapView>(R.id.map).map
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings?.zoomPosition = 14
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        aMap.animateCamera(CameraUpdateFactory.zoomTo(14f))
        aMap.setOnMapClickListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setOnMapLongClickListener(this)
        aMap.setOnCameraChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.map).onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map).onPause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Add mode starts with no id and an empty name, and the setter clears the name view. Any
        // other code loads the fence by fenceId, which must then be non-null because loadFence
        // asserts it.
        if (code != RequestCode.REQUEST_FENCE_ADD) {
            loadFence()
        } else {
            fenceId = null
            fenceName = ""
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map).onSaveInstanceState(outState)
    }

    private fun dip2px(dpValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 8dp at density 2.7 gives 21.6
        // + 0.5 = 22.1, so 22.
        return (dpValue * this.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 画多边形
     */
    private fun drawPolyline() {
        // Clearing removes everything, including the position marker and the label. Each call then
        // rebuilds the polygon and one marker per spot entry, so the closing repeat puts a second
        // marker on the first point.
        aMap.clear()
        polygon = aMap.addPolygon(
            PolygonOptions()
                .fillColor(Color.parseColor("#334058f6"))
                .strokeColor(Color.parseColor("#994058f6"))
                .strokeWidth(dip2px(8f).toFloat())
                .addAll(spots)
        )
        spots.forEach {
            aMap.addMarker(
                MarkerOptions()
                    .position(it)
                    .title("围栏")
                    .snippet(fenceName)
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.mipmap.dian
                        )
                    )
                    .anchor(0.5f, 0.5f)
            )
        }
        // The centroid marker and name label need at least three entries and a name. The label is
        // placed 25dp below the centroid in screen pixels and converted back to a map position, so
        // it depends on the current zoom and onCameraChangeFinish rebuilds it.
        if (spots.size >= 3 && fenceName.isNotEmpty()) {
            val centerOfGravity = getCenterOfGravityPoint(spots)
            aMap.addMarker(
                MarkerOptions()
                    .position(centerOfGravity)
                    .title("围栏")
                    .snippet(fenceName)
                    .icon(
                        BitmapDescriptorFactory.fromResource(
                            R.mipmap.addfence_location
                        )
                    )
                    .anchor(0.5f, 0.5f)
            )
            val textCenter = aMap.projection.toScreenLocation(centerOfGravity)
            textCenter.offset(0, dip2px(25f))
            aMap.addText(
                TextOptions()
                    .fontColor(Color.parseColor("#FF4058F6"))
                    .fontSize(dip2px(15f))
                    .position(aMap.projection.fromScreenLocation(textCenter))
                    .backgroundColor(android.R.color.transparent)
                    .align(0, 10)
                    .text(fenceName)
            )
        }
        // Each redraw asks the server for the device's position again. In add mode the first
        // answer also centers the camera on it at zoom 18. Errors are ignored in both modes.
        if (code == RequestCode.REQUEST_FENCE_ADD) {
            ApiClient.api.getNowGps(App.instance.curDevice).dispatchDefault().subscribe({
                val isGps = it.gpsType == "GPS"
                val point = LatLng(it.latitude, it.longitude).convert(this, isGps)
                aMap.addMarker(
                    MarkerOptions()
                        .position(point)
                        .snippet("宝贝当前位置")
                        .icon(
                            BitmapDescriptorFactory.fromResource(
                                R.mipmap.point
                            )
                        )
                        .anchor(0.5f, 0.5f)
                )
                // zoomTo moves the camera, and the move's finish calls drawPolyline again, so
                // without this flag every redraw would recenter on the device.
                if (!isLocateToStudentCurrentLoc) {
                    zoomTo(point)
                    isLocateToStudentCurrentLoc = true
                }
            }, {
            })
        } else if (code == RequestCode.REQUEST_EDIT_FENCE) {
            ApiClient.api.getNowGps(App.instance.curDevice).dispatchDefault().subscribe({
                val isGps = it.gpsType == "GPS"
                val point = LatLng(it.latitude, it.longitude).convert(this, isGps)
                aMap.addMarker(
                    MarkerOptions()
                        .position(point)
                        .icon(
                            BitmapDescriptorFactory.fromResource(
                                R.mipmap.point
                            )
                        )
                        .anchor(0.5f, 0.5f)
                )
            }, {
            })
        }
        Log.d("spot", spots.size.toString())
    }


    fun zoomTo(point: LatLng, zoom: Float = 18f) {
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(point, zoom)
        )
    }

    /**
     * The Int goes to newLatLngBounds as its second argument, so the camera fits the whole bounds
     * instead of using a fixed zoom level.
     */
    fun zoomTo(bounds: LatLngBounds, zoom: Int = 18) {
        aMap.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, zoom)
        )
    }


    /**
     * 加载电子围栏
     */
    fun loadFence() {
        // Name, alarm flags, cycle and times overwrite the fields. An empty Days string leaves
        // arrCycle as it was, and each comma-separated part must parse as an integer.
        ApiClient.api.getPublicElectronicFenceInfo(fenceId!!).dispatchDefault().subscribe({
            fenceName = it.fenceName
            inAlarm = it.IsInAlarm
            outAlarm = it.IsOutAlarm
            if (it.Days.isNotEmpty()) {
                val list = it.Days.split(",")
                arrCycle.clear()
                list.forEach {
                    arrCycle.add(it.toInt())
                }
            }
            findViewById<TextView>(R.id.cycleString).text = FenceHelper.getCycleShow(arrCycle)
            findViewById<TextView>(R.id.startTimeTv).text = it.StartTime
            findViewById<TextView>(R.id.endTimeTv).text = it.EndTime
            // The setters write the same text again and also reveal the separator between the
            // times.
            start = it.StartTime
            end = it.EndTime
            spots.clear()
            // Two or fewer stored points leave spots empty and the map untouched; otherwise the
            // points are drawn and the camera is fitted to include all of them.
            if (it.SpotContent != null && it.SpotContent.size > 2) {
                it.SpotContent.forEach {
                    spots.add(LatLng(it.Latitude, it.Longitude))
                }
                drawPolyline()
                val boundsBuilder = LatLngBounds.Builder()
                spots.forEach { boundsBuilder.include(it) }
                zoomTo(boundsBuilder.build())
            }
        }, {
            loadFail(it.message)
            PgyCrashManager.reportCaughtException(Exception(it))
        })
    }


    fun addfenceeditClick(view: View) {
        val arr = arrayListOf<String>()
        // arr holds flattened latitude and longitude pairs, so a triangle gives 8 strings. The
        // check counts distinct points, so neither the closing duplicate nor a ring left with two
        // points after an inner vertex was removed passes as three.
        spots.forEach {
            arr.add(it.latitude.toString())
            arr.add(it.longitude.toString())
        }
        if (spots.distinct().size < 3) {
            val dialog = ImageAlertDialog()
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") ==
                null && !App.instance.isDoingBinding
            ) {
                // then { } does nothing, so confirming only dismisses the dialog and leaves the
                // user on the map to draw.
                dialog.okText("立即圈定")
                dialog.title("先圈定围栏")
                dialog.content("当前未圈定围栏,请点击地图,圈定围栏")
                dialog.then { }
                dialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }
        // arr includes the closing repeat's coordinates, and arrCycle travels as a serializable
        // ArrayList; the result of this request is handled in onActivityResult.
        val intent = Intent(this, AddFenceEditActivity::class.java)
        intent.putExtra("fenceId", fenceId)
        intent.putExtra("name", fenceName)
        intent.putExtra("cycle", arrCycle)
        intent.putExtra("timeStart", start)
        intent.putExtra("timeEnd", end)
        intent.putExtra("code", code)
        intent.putExtra("in", inAlarm)
        intent.putExtra("out", outAlarm)
        intent.putExtra("arr", arr)
        startActivityForResult(intent, RequestCode.REQUEST_EDIT_FENCE2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK from the edit screen ends the fence flow, so OK is passed on to this screen's
        // caller and this screen closes; any other result keeps the map open.
        if (requestCode == RequestCode.REQUEST_EDIT_FENCE2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    //点击地图增删围栏点
    override fun onMapClick(latLng: LatLng?) {
        // A tap exactly on an existing point removes its first occurrence; any other tap appends a
        // point, and handleSpots then moves the closing repeat behind the new point.
        if (spots.contains(latLng!!)) {
            spots.remove(latLng)
        } else {
            spots.add(latLng)
        }
        handleSpots()
        drawPolyline()
    }

    /**
     * Restores the closing repeat after a point is appended or the ring is cut. With three or more
     * entries, a repeat just before the end is dropped and the first point appended: [A, B, C, A,
     * D] becomes [A, B, C, D, A], and [A, B, C] becomes [A, B, C, A]. With two entries a trailing
     * repeat is dropped; a single point is left alone.
     */
    private fun handleSpots() {
        if (spots.size >= 3) {
            if (spots[spots.size - 2] == spots[0]) {
                spots.removeAt(spots.size - 2)
            }
            spots.add(spots[0])
        } else {
            if (spots[0] == spots[spots.size - 1] && spots.size != 1) {
                spots.removeAt(spots.size - 1)
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Only vertex markers are handled. The centroid and position markers fall through to
        // false, so the map's default marker handling runs for them.
        if (spots.contains(marker.position)) {
            // Tapping the first point, which also closes the ring, removes both copies and lets
            // handleSpots close the ring on the new first point: [A, B, C, D, A] becomes [B, C, D,
            // B], while [A, B, C, A] becomes [B, C] and stays open.
            if (marker.position == spots[0] && spots.size > 1 && marker.position == spots[spots.size - 1]) {
                spots.removeAt(0)
                spots.removeAt(spots.size - 1)
                handleSpots()
            } else {
                // Other vertices are removed without handleSpots, so removing B from [A, B, C, A]
                // leaves [A, C, A], which has three entries but only two distinct points. The next
                // map tap, D, turns it into [A, C, D, A].
                spots.remove(marker.position)
            }
            drawPolyline()
            // Returning true consumes the tap, so the map's default marker behavior does not run.
            return true
        }
        return false
    }

    //长按清空围栏
    override fun onMapLongClick(latLng: LatLng?) {
        // After confirmation every point is dropped and the map redrawn, which leaves only the
        // current-position marker.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") ==
            null && !App.instance.isDoingBinding
        ) {
            val dialog = ImageAlertDialog()
            dialog.dialogType(ImageAlertDialog.DialogType.FENCE)
            dialog.title("温馨提示")
            dialog.content("要清空围栏?")
            dialog.okText("清空")
            dialog.then {
                spots.clear()
                drawPolyline()
            }
            dialog.show(supportFragmentManager, "BaseActivity.showInfo")
        }
    }

    /**
     * 获得质点
     */
    private fun getCenterOfGravityPoint(mPoints: ArrayList<LatLng>): LatLng {
        // Centroid by the shoelace formula, with latitude as x and longitude as y treated as a
        // plane. Each step pairs a point with the one before it, and the final step pairs the
        // first point with the last, which adds zero when spots already repeats the first point.
        // The signed area divides out, so either winding gives the same point. For the ring (0,0),
        // (0,2), (2,2), (2,0), (0,0), area, Gx and Gy all come to 4, giving (1, 1).
        var area = 0.0//多边形面积
        var Gx = 0.0
        var Gy = 0.0// 重心的x、y
        var i = 1
        while (i <= mPoints.size) {
            val iLat = mPoints[i % mPoints.size].latitude
            val iLng = mPoints[i % mPoints.size].longitude
            val nextLat = mPoints[i - 1].latitude
            val nextLng = mPoints[i - 1].longitude
            // Half the cross product of the two points, which is the signed area of the triangle
            // this edge forms with the origin.
            val temp = (iLat * nextLng - iLng * nextLat) / 2.0
            area += temp
            Gx += temp * (iLat + nextLat) / 3.0
            Gy += temp * (iLng + nextLng) / 3.0
            i++
        }
        Gx /= area
        Gy /= area
        return LatLng(Gx, Gy)
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        // Redrawing after each camera move keeps the name label 25dp below the centroid at the new
        // zoom, and it also repeats the position request.
        drawPolyline()
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }
}
