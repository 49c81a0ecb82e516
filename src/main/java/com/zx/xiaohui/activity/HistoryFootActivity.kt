/*
 * Shows a device's recorded track for a chosen time range on an AMap map and can play it back with
 * a moving image. The range comes from two chained time pickers (a start, then an end within the
 * same day), or it defaults to today when the window attaches. loadFootPrint fetches the records,
 * and the List<DeviceGPS>.transform extension converts them and sends them to the trace client for
 * correction. The corrected points replace listLatLng, and drawTrace then renders the route and
 * its start and end markers. The seekbar thumb drives playback through playClick, which starts,
 * pauses or resumes a MovingPointOverlay along listLatLng; isMoving, isPause and smoothMarker
 * together hold that state. The class also holds helpers for speed, bearing, list splitting, noise
 * filtering, smoothing and coordinate offsets.
 */
package com.zx.xiaohui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.trace.LBSTraceClient
import com.amap.api.trace.TraceListener
import com.amap.api.trace.TraceLocation
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.PathSmoothTool
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.SeekbarWithThumbTouch
import com.zx.xiaohui.helper.TimePickerHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.DeviceGPS

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Date
import java.util.Random

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Acts as its own picker callback, info-window adapter and move listener, so the dialogs, the map
 * and the overlay all call back into this instance.
 */
class HistoryFootActivity : BaseActivity(), OnDateSetListener, AMap.InfoWindowAdapter, MovingPointOverlay.MoveListener {

    lateinit var aMap: AMap
    var completeCount: Int = 0
    /**
     * End of the queried range in epoch seconds; it is multiplied by 1000 wherever a millisecond
     * API needs it.
     */
    var end: Long = 0
    var infoWindowLayout: LinearLayout? = null
    /**
     * True while playback runs. playClick flips it, stopMove clears it, and selectHistoryTimeClick
     * refuses to open while it is set.
     */
    var isMoving = false
    /**
     * Set only by a pause. When true, the next play resumes the existing overlay instead of
     * building a new one; a full stop clears it.
     */
    var isPause = false
    /**
     * Raw records of the last successful load. drawTrace reads the first and last of them for the
     * marker snippets and the latest-position label, so the list must be non-empty when drawTrace
     * runs.
     */
    var listDeviceGps: List<DeviceGPS>? = null
    var mLatitude: Double = 0.toDouble()
    var mLongitude: Double = 0.toDouble()
    /**
     * The transparent marker carried by smoothMarker; it is created together with the overlay in
     * startMove.
     */
    private var marker: Marker? = null

    var polyline: Polyline? = null
    /**
     * Playback overlay. It is null until the first play and again after a full stop, and a null
     * value means the next play builds it afresh.
     */
    private var smoothMarker: MovingPointOverlay? = null
    /**
     * Start of the queried range in epoch seconds; for example, a picker value of 90_500 ms
     * becomes 90. onSure uses it to bound the end picker to the same day.
     */
    var start: Long = 0
    /**
     * Subscription of the last GPS request. It is lateinit because no request is made while no
     * student is bound, so onDestroy checks isInitialized before disposing.
     */
    lateinit var subGetDeviceGPSList: Disposable

    private var w1Count = 0
    /**
     * Candidate centre that filterPos opens after a point lands beyond reach of weight1; it is
     * null while no jump is being checked.
     */
    private var weight2: TraceLocation? = null
    var startTimeStr = ""
    var endTimeStr = ""
    var dateStr = ""

    /**
     * Trace client whose queryProcessedTrace corrects the converted points inside transform.
     */
    var mTraceClient = LBSTraceClient.getInstance(App.instance.applicationContext)

    /**
     * Map type stored through the Pref delegate under this key, defaulting to the normal map;
     * initView applies it.
     */
    var lastMapMode by Pref("lastMapMode", AMap.MAP_TYPE_NORMAL)

    /**
     * Used by filterPos as meters per second. Multiplied by the elapsed seconds, it gives the
     * farthest a genuine next point may lie; for example, points 10 s apart allow 22 * 10 = 220 m.
     */
    val CAR_MAX_SPEED = 22
    /**
     * Smoothed centre of the points filterPos currently trusts; the first point seeds it.
     */
    private var weight1 = TraceLocation()
    /**
     * Points near weight1 that wait to be flushed into mListPoint.
     */
    private val w1TempList = ArrayList<TraceLocation>()
    /**
     * Points near the candidate weight2; once more than four have gathered, the candidate is
     * accepted.
     */
    private val w2TempList = ArrayList<TraceLocation>()
    private var isFirst = true
    /**
     * Output of filterPos: the points it has flushed as accepted.
     */
    private val mListPoint = ArrayList<TraceLocation>()
    /**
     * Points the map shows and playback follows. transform clears this list and the trace result
     * replaces it, so it is empty while a query is in flight.
     */
    var listLatLng = mutableListOf<LatLng>()

    /**
     * An empty value means no student is bound; loadFootPrint then shows the bind dialog instead
     * of loading.
     */
    var curStudent by Pref("curStudent", "")
    private val isDebug = true
    var position = ""
    var startDate = Date().time
    var endDate = Date().time

    /**
     * Second step of each picker. For the start picker it refreshes the labels and chains the end
     * picker; for the end picker it refreshes the labels and reloads. It reads start as onDateSet
     * stored it for the same selection.
     */
    override fun onSure(timePickerView: TimePickerDialog?, millseconds: Long) {
        if (timePickerView!!.tag == "historystart") {
            dateStr = TimePickerHelper.toDateTimeString(millseconds, "yyyy年MM月dd日").toString()
            // historyEndTv and historyEndTv1 show the start and end time of day, while
            // historyStartTv shows only the date.
            findViewById<TextView>(R.id.historyEndTv).text = startTimeStr
            findViewById<TextView>(R.id.historyEndTv1).text = endTimeStr

            findViewById<TextView>(R.id.historyStartTv).text = dateStr
            // The end picker runs from start to the end of that same day, so a range never spans
            // two days.
            TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCyclic(false)
                    .setMinMillseconds(start * 1000)
                    .setMaxMillseconds(DateTimeHelper.getTheDayEndTime(start * 1000))
                    .setCurrentMillseconds(DateTimeHelper.getTheDayEndTime(start * 1000))
                    .setTitle("选择结束时间")
                    .setType(Type.MONTH_DAY_HOUR_MIN)
                    .setThemeColor(QijinColor.mainBlue)
                    .setWheelItemTextNormalColor(QijinColor.mainGray)
                    .setWheelItemTextSelectorColor(QijinColor.mainBlue)
                    .setWheelItemTextSize(18)
                    .build()
                    .show(supportFragmentManager, "historyend")
        } else if (timePickerView.tag == "historyend") {
            findViewById<TextView>(R.id.historyEndTv).text = startTimeStr
            findViewById<TextView>(R.id.historyEndTv1).text = endTimeStr

            findViewById<TextView>(R.id.historyStartTv).text = dateStr


            // Queries with the start and end that onDateSet stored from both pickers.
            loadFootPrint()
        }
    }

    /**
     * Stores each picked value in seconds and refreshes its label. The start picker sets start,
     * the date string and the start-time string; any other tag sets end. Integer division drops
     * the milliseconds, so 90_500 becomes 90.
     */
    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
        if (timePickerView!!.tag == "historystart") {
            start = millseconds / 1000
            dateStr = TimePickerHelper.toDateTimeString(millseconds, "yyyy年MM月dd日").toString()
            startTimeStr = TimePickerHelper.toDateTimeString(millseconds, "HH:mm").toString()
            findViewById<TextView>(R.id.historyStartTv).text = dateStr
            findViewById<TextView>(R.id.historyEndTv).text = startTimeStr
        } else {
            end = millseconds / 1000
            endTimeStr = TimePickerHelper.toDateTimeString(millseconds, "HH:mm").toString()

            findViewById<TextView>(R.id.historyEndTv1).text = endTimeStr
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_foot)
        // The MapView must receive each lifecycle call; onPause, onResume, onSaveInstanceState and
        // onDestroy below forward the rest.
        findViewById<MapView>(R.id.historymap).onCreate(savedInstanceState) // 此方法必须重写
        initView()

    }

    fun initView() {
        //初始化地图控制器对象
        aMap = findViewById<MapView>(R.id.historymap).map
        // Tapping the seekbar thumb is the play/pause control; playClick and stopMove swap the
        // thumb image.
        findViewById<SeekbarWithThumbTouch>(R.id.history_progress).setThumbClick { playClick(findViewById(R.id.history_progress)) }
        aMap.isTrafficEnabled = false
        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类

        aMap.uiSettings?.isMyLocationButtonEnabled = false;//设置默认定位按钮是否显示，非必需设置。
        aMap.uiSettings?.isZoomControlsEnabled = false;//是否显示默认的放大缩小控件
        aMap.myLocationStyle = myLocationStyle;//设置定位蓝点的Style
        // Restores the map type saved under lastMapMode before the map reloads.
        aMap.mapType = lastMapMode
        aMap.reloadMap()

        //返回
        findViewById<Toolbar>(R.id.historyToolBar).setNavigationOnClickListener {
            finish()
        }
    }


    override fun onPause() {
        super.onPause()

        findViewById<MapView>(R.id.historymap).onPause()

    }

    /**
     * 方法必须重写
     */
    override fun onDestroy() {
        super.onDestroy()
        // A request exists only if loadFootPrint got past the bound-student check, hence the
        // isInitialized guard.
        if (::subGetDeviceGPSList.isInitialized) subGetDeviceGPSList.dispose()
        if (smoothMarker != null) {
            // The listener is detached before destroy so that a late move callback does not reach
            // this activity.
            smoothMarker!!.setMoveListener(null)
            smoothMarker!!.destroy()

        }
        findViewById<MapView>(R.id.historymap).onDestroy()
    }

    /**
     * 方法必须重写
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.historymap).onResume()
    }

    /**
     * 方法必须重写
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.historymap).onSaveInstanceState(outState)
    }


    /**
     * 根据所传入的点串，在地图上显示轨迹
     */
    private fun addPolylineInPlayGround(listData: List<LatLng>) {
        // Removes the previous route so that repeated loads do not stack polylines.
        if (polyline != null) {

            polyline!!.remove()

            polyline = null
        }

//设置多种颜色
        val colorList = ArrayList<Int>()
        val textureList = ArrayList<BitmapDescriptor>()
        val colors = intArrayOf(// 每个点随机选取三种颜色中的一种
                Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0))
        val bitmapDescriptors = ArrayList<BitmapDescriptor>()
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.mipmap.baby))
        val indexs = ArrayList<Int>()
        indexs.add(0)
        indexs.add(1)
        indexs.add(2)
        val r = Random()
        for (i in 0..listData.size - 1) {
            val j = r.nextInt(3)

            colorList.add(colors[j])
            textureList.add(bitmapDescriptors[0])
        }
        // Draws the route with one repeating route texture, gradient enabled and width 25, through
        // every point of listData.
        polyline = aMap.addPolyline(PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.route)).addAll(listData).useGradient(true).width(25f))


    }

    /**
     * 开始或继续沿轨迹移动
     */
    fun startMove(isResume : Boolean = false) {

        if(isResume){
            smoothMarker!!.startSmoothMove()
        }else{

            if (polyline == null) {

                fail("请先设置路线")
                return
            }
            if (listLatLng.size < 3) {
                fail("足迹点不足, 请选择其他时间段 ")
                return
            }
            // listDistance is the same list object as listLatLng, so the write below changes
            // listLatLng too.
            var listDistance = listLatLng
            var bds = LatLngBounds.Builder()
            for (latlng in listDistance) {
                bds.include(latlng)
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bds.build(), 50))
            if (smoothMarker == null) {
                // Alpha 0 hides the marker icon itself, so what shows moving is its info window,
                // shifted by (0, 130).
                marker = aMap.addMarker(MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.baby)).alpha(0f).setInfoWindowOffset(0, 130))

                smoothMarker = MovingPointOverlay(aMap, marker)
            }

            val startPoint = listDistance[0]


            // r.first is the index of the point nearest the first point; the playback list starts
            // at that index.
            val r = SpatialRelationUtil.calShortestDistancePoint(listDistance, startPoint)

            listDistance[r.first] = startPoint

            var list = listDistance.subList(r.first, listDistance.size)

            smoothMarker!!.setPoints(list)


            // Routes of ten points or fewer get a duration of 5. Longer ones get 0.8 per point in
            // integer arithmetic: 25 points give 25 * 800 / 1000 = 20, and 11 points give 8.
            if (listDistance.size <= 10) {
                smoothMarker!!.setTotalDuration(5)//设置整个路线移动时间

            } else {
                smoothMarker!!.setTotalDuration(listDistance.size * 800 / 1000)//设置整个路线移动时间

            }

            aMap.setInfoWindowAdapter(this) // 必须设置 infoWindow 才会生效

            marker!!.showInfoWindow() // InfoWinodw 设为可显示


            // The listener is attached so that move can tear the overlay down when the route ends.
            smoothMarker!!.setMoveListener(this);
            smoothMarker!!.startSmoothMove()

        }

    }


    /**
     * On play it shows the kaishi thumb, then resumes after a pause or starts fresh otherwise. On
     * the next press it shows the zanting thumb and pauses, keeping the overlay for a later
     * resume.
     */
    fun playClick(view: View){
        isMoving = !isMoving
        if(isMoving){
            findViewById<SeekbarWithThumbTouch>(R.id.history_progress).setThumb(resources.getDrawable(R.mipmap.kaishi))
            if(isPause){
                startMove(true)
            }else{
                startMove()
            }
        }else{
            findViewById<SeekbarWithThumbTouch>(R.id.history_progress).setThumb(resources.getDrawable(R.mipmap.zanting))
            stopMove(false)
        }


    }

    /**
     * isStop = false pauses: the overlay keeps its position, and isPause lets the next play
     * resume. The default true ends playback: the marker is removed, the listener is detached and
     * the overlay is destroyed and nulled, so the next play starts from the first point. Both
     * paths do nothing while no overlay exists.
     */
    private fun stopMove(isStop : Boolean = true){

        if(!isStop){
            if(smoothMarker != null){
                isPause = true
                findViewById<SeekbarWithThumbTouch>(R.id.history_progress).setThumb(resources.getDrawable(R.mipmap.zanting))
                isMoving = false
                smoothMarker!!.stopMove()
            }
        }else{
            if(smoothMarker != null){
                smoothMarker!!.stopMove()
                isPause = false
                smoothMarker!!.removeMarker()
                isMoving = false
                findViewById<SeekbarWithThumbTouch>(R.id.history_progress).setThumb(resources.getDrawable(R.mipmap.zanting))
                smoothMarker!!.setMoveListener(null)
                smoothMarker!!.destroy()
                smoothMarker = null
            }
        }


    }

    /**
     * Speed-gated noise filter fed one point at a time. A point within CAR_MAX_SPEED * elapsed
     * seconds of weight1 joins w1TempList, and a farther point opens the candidate weight2. It
     * returns false when the point is held back or opens or restarts a candidate, and true
     * otherwise. The finally block writes the built log on every path.
     */
    private fun filterPos(aMapLocation: TraceLocation): Boolean {
        var log = ""
        try {
            var isFilter = true
            // The first point seeds weight1 unconditionally and counts toward w1Count.
            if (isFirst) {
                isFirst = false
                weight1.latitude = aMapLocation.latitude
                weight1.longitude = aMapLocation.longitude
                weight1.time = aMapLocation.time
                log += "第一次 : "

                val location = TraceLocation()
                location.latitude = aMapLocation.latitude
                location.longitude = aMapLocation.longitude
                location.time = aMapLocation.time
                w1TempList.add(location)
                w1Count++
            } else { // 非第一次
                log += "非第一次 : "
                if (weight2 != null) { //    weight2 不为空
                    log += "weight2 != null : "
                    //                计算最大速度距离，需要两个点的时间间隔
                    val maxDis = CAR_MAX_SPEED * ((aMapLocation.time - weight2!!.time) / 1000.0)
                    val dis2 = AMapUtils.calculateLineDistance(LatLng(weight2!!.latitude, weight2!!.longitude), LatLng(aMapLocation.latitude, aMapLocation.longitude))
                    log += "distance = " + dis2.toDouble() + ",MaxDistance = " + maxDis + " : "

                    // A point that is also far from the candidate discards the candidate's points
                    // and restarts the candidate at this point.
                    if (dis2 > maxDis) { // 超速
                        log += "当前点 距离大: " + "weight2 更新"
                        w2TempList.clear()
                        weight2 = TraceLocation()
                        weight2!!.latitude = aMapLocation.latitude
                        weight2!!.longitude = aMapLocation.longitude
                        weight2!!.time = aMapLocation.time
                        w2TempList.add(weight2!!)
                        isFilter = false
                    } else { // 没有超速
                        log += "当前点 距离小: " + "添加到w2TempList"
                        val location = TraceLocation()
                        location.latitude = aMapLocation.latitude
                        location.longitude = aMapLocation.longitude
                        location.time = aMapLocation.time
                        w2TempList.add(location)

                        //                    更新w2的权重
                        weight2!!.latitude = weight2!!.latitude * 0.2 + aMapLocation.latitude * 0.8
                        weight2!!.longitude = weight2!!.longitude * 0.2 + aMapLocation.longitude * 0.8
                        weight2!!.time = aMapLocation.time
                        weight2!!.speed = aMapLocation.speed

                        // Five points near the candidate confirm it as the new trusted centre. The
                        // trusted batch is kept only if more than four points backed it, then the
                        // candidate batch is flushed and weight2 is cleared, so later points
                        // compare against weight1 again.
                        if (w2TempList.size > 4) {
                            if (w1Count > 4) {
                                log += "w1Count > 4计算增加W1"
                                mListPoint.addAll(w1TempList)
                            } else {
                                log += "w1Count < 4计算丢弃W1"
                                w1TempList.clear()
                            }
                            log += "w2TempList.size() > 4 : 更新到偏移点"
                            mListPoint.addAll(w2TempList)
                            w2TempList.clear()
                            weight1 = weight2!!
                            weight2 = null
                        } else {
                            log += "w2TempList.size() < 4\n"
                            isFilter = false
                        }
                    }
                } else { // weight2为空
                    log += "weight2=null : "
                    val maxDis = CAR_MAX_SPEED * ((aMapLocation.time - weight1!!.time) / 1000.0)
                    val dis1 = AMapUtils.calculateLineDistance(LatLng(weight1!!.latitude, weight1!!.longitude), LatLng(aMapLocation.latitude, aMapLocation.longitude))
                    log += "distance = " + dis1.toDouble() + ",MaxDistance = " + maxDis + " : "
                    // 超过了最远距离，加入w2并且判定为当前为噪点
                    if (dis1 > maxDis) {
                        log += "distance > MaxDistance当前点 距离大: 设置w2位新的点，并添加到w2TempList"
                        weight2 = TraceLocation()
                        weight2!!.latitude = aMapLocation.latitude
                        weight2!!.longitude = aMapLocation.longitude
                        weight2!!.time = aMapLocation.time
                        w2TempList.add(weight2!!)
                        isFilter = false
                    } else {// 没有超过最远距离,没超过就加入w1,并更新w1的所加权值
                        log += "distance < MaxDistance当前点 距离小 : 添加到w1TempList"
                        val location = TraceLocation()
                        location.latitude = aMapLocation.latitude
                        location.longitude = aMapLocation.longitude
                        location.time = aMapLocation.time
                        w1TempList.add(location)
                        w1Count++
                        // 更新w1的x,y
                        weight1!!.latitude = weight1!!.latitude * 0.2 + aMapLocation.latitude * 0.8
                        weight1!!.longitude = weight1!!.longitude * 0.2 + aMapLocation.longitude * 0.8
                        weight1!!.time = aMapLocation.time
                        weight1!!.speed = aMapLocation.speed

                        // w1Count is not reset in this method, so once four trusted points have
                        // been seen, every later near point flushes the batch at once.
                        if (w1Count > 3) {
                            log += " : 更新"
                            mListPoint.addAll(w1TempList)
                            w1TempList.clear()
                        } else {
                            log += " w1Count<3: 不更新"
                            isFilter = false
                        }
                    }
                }
            }

            return isFilter
        } finally {

            Log.d("wsh", log)
        }


    }





    /**
     * Speed in km/h between two points: meters over whole seconds, times 3.6. The Long division
     * truncates, so 100 m over 20_900 ms gives t = 20 and a result of 18.0. Points under one
     * second apart give t = 0, and the result is Infinity, or NaN if the two points coincide.
     */
    fun getSpeed(a: MyLatLng, b: MyLatLng): Double {

        val t = (b.time - a.time) / 1000

        return AMapUtils.calculateLineDistance(
                LatLng(a.lat, a.lon),
                LatLng(b.lat, b.lon)
        ).toDouble() / t * 3.6

    }

    /**
     * Initial great-circle bearing from a to b, in degrees clockwise from north, folded into 0 to
     * 360. For a = (0, 0) and b = (0, 1), y = sin(1°) and x = 0, so atan2 gives 90 (east); b = (0,
     * -1) gives -90, which is returned as 270.
     */
    fun getAngle(a: MyLatLng, b: MyLatLng): Double {

        // 三角函数需要弧度
        val lat1 = Math.toRadians(a.lat)
        val lat2 = Math.toRadians(b.lat)
        val dLon = Math.toRadians(b.lon - a.lon)
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        val brng = Math.toDegrees(atan2(y, x))
        return if (brng < 0) brng + 360 else brng

    }


    /**
     * A point in degrees with its time in milliseconds, as convert2 builds it for getSpeed and
     * getAngle.
     */
    data class MyLatLng(
            val lat: Double,
            val lon: Double,
            val time: Long
    )

    /**
     * 将集合平均分配
     *
     * @param parent    需要分配的集合
     * @param partCount 需要分配的份数
     * @return 分配之后的集合
     */
    private fun averageAssign(parent: ArrayList<TraceLocation>, partCount: Int): List<ArrayList<TraceLocation>> {
        val result = ArrayList<ArrayList<TraceLocation>>()
        var remaider = parent.size % partCount //(先计算出余数)
        val pages = parent.size / partCount //然后是商
        var offset = 0 //前面各份多分到的余数个数
        for (i in 0 until partCount) {
            val value = ArrayList<TraceLocation>()//用来保存容器

            // Each of the first remaider parts takes one extra item, and offset shifts every later
            // start by the extras already handed out.
            if (remaider > 0) {

                value.addAll(parent.subList(i * pages + offset, (i + 1) * pages + offset + 1))
                remaider--
                offset++

            } else {
                value.addAll(parent.subList(i * pages + offset, (i + 1) * pages + offset))
            }
            result.add(value)
        }
        return result
    }


    /**
     * Builds a TraceLocation for the trace client. Records typed "GPS" are converted from GPS
     * coordinates with the SDK's CoordinateConverter, and all other records are copied as they
     * are. Both branches treat editDate as seconds and scale it to milliseconds.
     */
    fun DeviceGPS.convert(context: Context): TraceLocation {
        return if (this.GPSType == "GPS") {
            val sourceLatLng = DPoint(latitude, longitude)
            val converter: CoordinateConverter = CoordinateConverter(context)
            // CoordType.GPS 待转换坐标类型
            converter.from(CoordinateConverter.CoordType.GPS)

            // sourceLatLng待转换坐标点 DPoint类型
            converter.coord(sourceLatLng)
            // 执行转换操作

            val desLatLng = converter.convert()
            val traceLocation = TraceLocation()
            traceLocation.latitude = desLatLng.latitude
            traceLocation.longitude = desLatLng.longitude
            traceLocation.time = this.editDate.toLong() * 1000

            traceLocation
        } else {
            val traceLocation = TraceLocation()
            traceLocation.latitude = this.latitude
            traceLocation.longitude = this.longitude
            traceLocation.time = this.editDate.toLong() * 1000

            traceLocation
        }
    }

    /**
     * Same conversion as convert, but into a MyLatLng, which transform uses for speed and bearing
     * between consecutive records.
     */
    fun DeviceGPS.convert2(context: Context): MyLatLng {
        return if (this.GPSType == "GPS") {
            val sourceLatLng = DPoint(latitude, longitude)
            val converter: CoordinateConverter = CoordinateConverter(context)
            val type = CoordinateConverter.CoordType.GPS
            // CoordType.GPS 待转换坐标类型
            converter.from(type)

            // sourceLatLng待转换坐标点 DPoint类型
            converter.coord(sourceLatLng)
            // 执行转换操作

            val desLatLng = converter.convert()

            MyLatLng(desLatLng.latitude, desLatLng.longitude, this.editDate.toLong() * 1000)
        } else {
            MyLatLng(this.latitude, this.longitude, this.editDate.toLong() * 1000)

        }
    }

    data class SpeedAndAngle(val speed:Double, val angle : Double)


    /**
     * WGS-84 to GCJ-02 offset calculation done in plain arithmetic, needing no Context or SDK
     * converter.
     */
    object GpsCorrect {

        // 圆周率
        const val pi = 3.14159265358979324

        // 椭球长半轴
        const val semiMajorAxis = 6378245.0

        // 椭球第一偏心率的平方
        const val ee = 0.00669342162296594323

        /**
         * 根据WGS84经纬度获取gcj02经纬度
         */
        fun transform(wgLat: Double, wgLon: Double): LatLng {
            // Points outside the box checked by outOfChina are returned unshifted.
            if (outOfChina(wgLat, wgLon)) {
                return LatLng(wgLat, wgLon)
            }
            // The two helpers take the coordinates relative to a fixed reference point of
            // longitude 105 and latitude 35, and return offsets that the steps below treat as
            // meters.
            var dLat = getTransformLat(wgLon - 105.0, wgLat - 35.0)
            var dLon = getTransformLon(wgLon - 105.0, wgLat - 35.0)
            val radLat = wgLat / 180.0 * pi
            //WGS84 转GCj-02的偏移算法核心代码
            var magic = sin(radLat)
            magic = 1 - ee * magic * magic
            val sqrtMagic = sqrt(magic)
            // Divides by the meridian radius of curvature, semiMajorAxis * (1 - ee) / magic^1.5,
            // times pi/180, which turns the latitude offset into degrees.
            dLat = dLat * 180.0 / (semiMajorAxis * (1 - ee) / (magic * sqrtMagic) * pi)
            // The longitude offset uses the prime-vertical radius semiMajorAxis / sqrt(magic),
            // scaled by cos(lat) for the shorter parallel.
            dLon = dLon * 180.0 / (semiMajorAxis / sqrtMagic * cos(radLat) * pi)
            val mgLat = wgLat + dLat
            val mgLon = wgLon + dLon
            return LatLng(mgLat, mgLon)
        }

        private fun getTransformLat(x: Double, y: Double): Double {
            var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(Math.abs(x))
            ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0
            ret += (20.0 * sin(y * pi) + 40.0 * sin(y / 3.0 * pi)) * 2.0 / 3.0
            ret += (160.0 * sin(y / 12.0 * pi) + 320 * sin(y * pi / 30.0)) * 2.0 / 3.0
            return ret
        }

        private fun getTransformLon(x: Double, y: Double): Double {
            var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(Math.abs(x))
            ret += (20.0 * sin(6.0 * x * pi) + 20.0 * sin(2.0 * x * pi)) * 2.0 / 3.0
            ret += (20.0 * sin(x * pi) + 40.0 * sin(x / 3.0 * pi)) * 2.0 / 3.0
            ret += (150.0 * sin(x / 12.0 * pi) + 300.0 * sin(x / 30.0 * pi)) * 2.0 / 3.0
            return ret
        }

        /**
         * 判断是否在国内，不在国内则不做偏移
         */
        private fun outOfChina(lat: Double, lon: Double): Boolean {
            return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271
        }

    }


    /**
     * When true, each record is converted, given a bearing and speed from the previous record, and
     * sent to the trace client. drawTrace then runs only from onFinished, and a failed query shows
     * the error instead. When false, the raw coordinates go straight into listLatLng and are drawn
     * at once. It reads this[0], so the list must be non-empty, which loadFootPrint checks.
     */
    fun List<DeviceGPS>.transform(useAMapJiuPian: Boolean = true) {
        if (useAMapJiuPian) {
            val transformedLatLngList = ArrayList<TraceLocation>()
            var lastPoint: MyLatLng? = null
            var index = 0
            val context = this@HistoryFootActivity
            val first = this[0]
            val firstMyLatLng = first.convert2(context)
            for (it in this) {
                val traceLocation = it.convert(context)
                // The first record has no predecessor, so its bearing and speed are 0 and it
                // becomes the reference for the second record.
                if (index == 0) {
                    lastPoint = firstMyLatLng
                    traceLocation.bearing = 0f
                    traceLocation.speed = 0f

                } else {
                    val myLatLng = it.convert2(context)
                    traceLocation.bearing = getAngle(lastPoint!!, myLatLng).toFloat()
                    traceLocation.speed = getSpeed(lastPoint!!, myLatLng).toFloat()
                    lastPoint = myLatLng
                }
                transformedLatLngList.add(traceLocation)

                index++
            }

            // Cleared before the asynchronous query, so until onFinished the list stays empty and
            // startMove reports too few points.
            listLatLng.clear()
            val mode = 1
            mTraceClient.queryProcessedTrace(123, transformedLatLngList, mode, object : TraceListener {
                override fun onTraceProcessing(lineID: Int, index: Int, segments: MutableList<LatLng>?) {
                    Log.d("FootCount", "index:" + index + " size:" + segments!!.size)
                }

                override fun onFinished(lineID: Int, linepoints: MutableList<LatLng>?, distance: Int, waitingtime: Int) {
                    Log.d("FootCount", "优化结果:" + lineID)
                    // The list object is replaced by the client's result rather than refilled.
                    listLatLng = linepoints!!
                    drawTrace()
                    Log.d("FootCount", "优化后:" + listLatLng.size + " 距离:" + distance + "米 等待:" + waitingtime + "秒")


                }

                override fun onRequestFailed(lineID: Int, errorInfo: String?) {
                    loadFail("加载设备足迹失败:" + errorInfo)
                }

            })
        } else {
            listLatLng.clear()
            forEach { listLatLng.add(LatLng(it.latitude, it.longitude)) }

            drawTrace()
        }
    }


    /**
     * Routes of two points or fewer are returned as they are; longer ones go through
     * PathSmoothTool with intensity 4.
     */
    private fun optimize(points: List<LatLng>): List<LatLng> {
        var output: List<LatLng>? = points
        if (points.size > 2) {
            val tool = PathSmoothTool()
            tool.intensity = 4
            output = tool.pathOptimize(points)
        }
        return output!!
    }


    /**
     * Each time the window attaches, the range resets to today, and the labels and the track are
     * reloaded for it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()


        start = DateTimeHelper.getTodayStartTime() / 1000
        end = DateTimeHelper.getTodayEndTime() / 1000

        findViewById<TextView>(R.id.historyStartTv).text = TimePickerHelper.toDateTimeString(start * 1000, "yyyy年MM月dd日")
        findViewById<TextView>(R.id.historyEndTv).text = TimePickerHelper.toDateTimeString(start * 1000, "HH:mm")
        findViewById<TextView>(R.id.historyEndTv1).text = TimePickerHelper.toDateTimeString(end * 1000, "HH:mm")

        loadFootPrint()
    }

    /**
     * Renders the current listLatLng as a route with start and end markers, then fits the camera.
     * listLatLng and listDeviceGps must both be non-empty, since their first and last entries are
     * read. The marker snippets come from the first and last raw records, not from the corrected
     * points.
     */
    private fun drawTrace() {
        Log.d("点数量", listLatLng.size.toString())

        val deviceGps = listDeviceGps!![listDeviceGps!!.size - 1]
        position = deviceGps.position
        mLatitude = deviceGps.latitude
        // mLatitude and mLongitude keep the last record's raw coordinates, before any conversion.
        mLongitude = deviceGps.longitude

        findViewById<TextView>(R.id.latestPosition).text = position

        // Clears every overlay so markers from an earlier range do not accumulate. A paused
        // overlay of the earlier route is torn down first, so the next play starts on this one.
        stopMove()
        aMap.clear()

        addPolylineInPlayGround(listLatLng)

        val start = listLatLng[0]
        val endLatLng = listLatLng[listLatLng.size - 1]
        aMap.addMarker(MarkerOptions().position(start).title("起点").snippet(listDeviceGps!![0].position)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.historyfoot_start)).anchor(0.5f, 0.5f))
        aMap.addMarker(MarkerOptions().position(endLatLng).title("终点").snippet(position)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.historyfoot_location))
                .anchor(0.5f, 0.5f))


        val bds = LatLngBounds.Builder()
        for (latlng in listLatLng) {
            bds.include(latlng)
        }
        // Padding 50 keeps the route's edge points inside the visible map.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bds.build(), 50))

        loadSuccess()
    }

    /**
     * Without a bound student it shows the bind dialog, skipping it while one with that tag is
     * already showing or while a binding is under way. Otherwise it shows the loading state and
     * fetches the range. An empty result reports that there is no footprint and leaves the earlier
     * track on the map; a non-empty one goes through transform; an error is shown and reported to
     * the crash manager.
     */
    private fun loadFootPrint() {

        if (curStudent == "") {

            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) {
                //主动弹出
                val infoDialog = ImageAlertDialog()
                infoDialog.dialogType(ImageAlertDialog.DialogType.NOTBIND)
                infoDialog.title("未绑定学生")
                infoDialog.content("当前未绑定设备，请先进行设备绑定！")
                infoDialog.okText("立即绑定")
                infoDialog.then {
                    infoDialog.dismiss()
                }
                infoDialog.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }

        val curDevice = App.instance.curDevice

        showLoading("正在加载")
        subGetDeviceGPSList = ApiClient.api.getDeviceAllGPSList(start, end, curDevice)
                .dispatchDefault()
                .subscribe({ gpsList ->
                    if (gpsList!!.size <= 0) {
                        fail("该时间段内没有历史足迹")
                        return@subscribe
                    }else{
                        listDeviceGps = gpsList
                        // The GPS and non-GPS counts are only logged; every record goes on to
                        // transform.
                        val gpsCount = gpsList.filter { it.GPSType == "GPS" }.count()
                        val wifiCount = gpsList.filter { it.GPSType != "GPS" }.count()
                        Log.d("FootCount", "GPSCount:${gpsCount} WIFICount:${wifiCount}")
                        Log.d("FootCount", "优化前: ${gpsList.size}")
                        gpsList.transform(true)
                    }
                }, {error ->
                        loadFail("加载设备足迹失败:" + error.message)
                        PgyCrashManager.reportCaughtException(Exception(error))
                })
    }

    /**
     * Opens the start picker, limited to the past week up to now and preset to the current start.
     * It is refused during playback so the range cannot change under a running overlay.
     */
    fun selectHistoryTimeClick(view: View) {

        if (isMoving) {
            fail("请先暂停")
            return
        }

        val currentTime = System.currentTimeMillis()
        val oneWeekTime = APP.MY_ONE_WEEK

        TimePickerDialog.Builder()
                .setCallBack(this)
                .setCyclic(false)
                .setMinMillseconds(currentTime - oneWeekTime)
                .setMaxMillseconds(currentTime)
                .setCurrentMillseconds(start * 1000)
                .setTitle("选择开始时间")
                .setType(Type.MONTH_DAY_HOUR_MIN)
                .setThemeColor(QijinColor.mainBlue)
                .setWheelItemTextNormalColor(QijinColor.mainGray)
                .setWheelItemTextSelectorColor(QijinColor.mainBlue)
                .setWheelItemTextSize(18)
                .build()
                .show(supportFragmentManager, "historystart")
    }

    override fun getInfoContents(marker: Marker?): View {
        return getInfoWindowView(marker)
    }

    /**
     * One LinearLayout is created lazily and returned for every marker by both getInfoWindow and
     * getInfoContents. Because the adapter is set on the whole map, any marker's info window shows
     * this same image.
     */
    private fun getInfoWindowView(marker: Marker?): View {
        if (infoWindowLayout == null) {
            infoWindowLayout = LinearLayout(this)
            infoWindowLayout!!.orientation = LinearLayout.VERTICAL
            infoWindowLayout!!.setBackgroundResource(R.mipmap.baby)
        }

        return infoWindowLayout!!
    }

    override fun getInfoWindow(marker: Marker?): View {
        return getInfoWindowView(marker)
    }

    /**
     * When the overlay reports 0 or less, playback is fully stopped, which also resets the thumb
     * so the next play starts over. The work is posted with runOnUiThread so that the view changes
     * in stopMove run on the main thread.
     */
    override fun move(progress: Double) {
        try {
            runOnUiThread {
                if (progress <= 0) {
                    stopMove()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
}
