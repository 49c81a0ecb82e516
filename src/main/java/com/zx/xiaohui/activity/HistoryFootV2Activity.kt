/*
 * Plays back a device's recorded GPS track on an AMap map for a chosen time window, with
 * play/pause, speed steps and seek-bar scrubbing. When the activity is attached, the window
 * defaults to today and loadFootPrint fetches the points. drawTrace then draws the route, the
 * start and end markers and a fresh SmoothMarker, whose index drives the seek bar. Picking a start
 * time opens the end-time picker, and confirming that picker reloads the track. Playback state is
 * shared through isMoving, isPause, multiple and smoothMarker, and the map view's lifecycle calls
 * are forwarded from the activity's own.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.SpatialRelationUtil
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
import com.zx.xiaohui.helper.Extra
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.SmoothMarker
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.helper.TimePickerHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import com.zx.xiaohui.model.isTeacher
import com.zx.xiaohui.model.getIMEI

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_history_foot.*

import java.util.Random

/**
 * Acts as the time-picker callback, the SmoothMarker move listener, the seek bar listener and the
 * camera listener, all wired to itself.
 */
class HistoryFootV2Activity : BaseActivity(), OnDateSetListener, SmoothMarker.SmoothMarkerMoveListener,
    SeekBar.OnSeekBarChangeListener, AMap.OnCameraChangeListener {

    /**
     * Only read when the current user is a teacher; students use the bound student's IMEI.
     */
    val imei by Extra<String>("imei")
    var curStudent by Pref("curStudent", "")
    var lastMapMode by Pref("lastMapMode", AMap.MAP_TYPE_NORMAL)
    lateinit var aMap: AMap
    /**
     * Query window end in seconds; it is multiplied by 1000 wherever it is formatted or handed to
     * the picker.
     */
    var end = 0L
    /**
     * True while the marker is animating; setSpeed and selectHistoryTimeClick branch on it.
     */
    var isMoving = false
    /**
     * Set only by a pause, so that the next play resumes from the marker's position instead of
     * restarting.
     */
    var isPause = false
    var pointCount = 0
    var polyline: Polyline? = null
    private var smoothMarker: SmoothMarker? = null
    /**
     * Query window start in seconds, like end.
     */
    var start = 0L
    /**
     * Assigned only once loadFootPrint gets past the binding check, which is why onDestroy tests
     * isInitialized.
     */
    lateinit var subGetDeviceGPSList: Disposable
    /**
     * Refilled on each successful load and also written by drawTrace, which aliases it as
     * fullPointList.
     */
    var listLatLng = mutableListOf<LatLng>()
    /**
     * Speed step that moves by 2 between -1 and 11; only these odd values reach setSpeed, and each
     * one maps to a label and a marker speed.
     */
    var multiple: Int = 1
    var position = ""
    var startPosition = ""
    var startTimeStr = ""
    var dateStr = ""
    var endTimeStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_foot)
        historyToolBar.setNavigationOnClickListener { finish() }
        historymap.onCreate(savedInstanceState)
        aMap = historymap.map
        aMap.isTrafficEnabled = false
        aMap.uiSettings?.isMyLocationButtonEnabled = false
        aMap.uiSettings?.isZoomControlsEnabled = false
        // Restores the map type saved in the lastMapMode preference.
        aMap.mapType = lastMapMode
        aMap.reloadMap()
        aMap.setOnCameraChangeListener(this)
        // Tapping the seek bar thumb toggles play and pause.
        history_progress.setThumbClick {
            playClick()
        }
        history_progress.setOnSeekBarChangeListener(this)

        //快进
        history_forward.setOnClickListener {
            if (listLatLng.size <= 0) {
                this.fail("未加载轨迹数据")
                return@setOnClickListener
            }
            // Caps the step at 11; for example, 1 becomes 3, which setSpeed shows as 2× with speed
            // 80.
            if (multiple < 11) {
                multiple += 2
            }
            setSpeed()
        }
        //快退
        history_back.setOnClickListener {
            if (listLatLng.size <= 0) {
                this.fail("未加载轨迹数据")
                return@setOnClickListener
            }
            // Floor is -1; from 1 one press gives -1 (0.5×, speed 5), and further presses leave it
            // there.
            if (multiple > -1) {
                multiple -= 2
            }
            setSpeed()
        }
    }

    override fun onPause() {
        super.onPause()
        historymap.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A track request still running is dropped, so its answer draws on no destroyed view.
        if (::subGetDeviceGPSList.isInitialized) subGetDeviceGPSList.dispose()
        // The listener is cleared before destroy because move and stop touch views of this
        // activity.
        smoothMarker?.moveListener = null
        smoothMarker?.destroy()
        historymap.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        historymap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        historymap.onSaveInstanceState(outState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // DateTimeHelper returns milliseconds, so the day bounds are stored as seconds for the
        // API.
        start = DateTimeHelper.getTodayStartTime() / 1000
        end = DateTimeHelper.getTodayEndTime() / 1000
        historyStartTv.text = TimePickerHelper.toDateTimeString(start * 1000, "yyyy年MM月dd日")
        // historyEndTv and startTimeTv1 both show the start clock time, while historyEndTv1 and
        // endTimeTv1 show the end clock time.
        historyEndTv.text = TimePickerHelper.toDateTimeString(start * 1000, "HH:mm")
        historyEndTv1.text = TimePickerHelper.toDateTimeString(end * 1000, "HH:mm")
        startTimeTv1.text = TimePickerHelper.toDateTimeString(start * 1000, "HH:mm")
        endTimeTv1.text = TimePickerHelper.toDateTimeString(end * 1000, "HH:mm")
        // The first load runs as soon as the window is attached, using today's bounds.
        loadFootPrint()
    }

    /**
     * 达到移动到的点，当前的索引
     *
     * @param curIndex
     */
    override fun move(curIndex: Int) {
        // The progress write is posted with runOnUiThread so the callback can come from any
        // thread; the index maps directly to progress because drawTrace sets max to totalCount.
        try {
            runOnUiThread { history_progress.progress = curIndex }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 停止移动
     */
    override fun stop() {
        // Marker completion goes through stopMove's default full stop, which resets progress and
        // redraws the trace.
        stopMove()
    }

    override fun onSure(timePickerView: TimePickerDialog?, millseconds: Long) {
        // The dialog tag tells the start picker from the end picker.
        if (timePickerView!!.tag == "historystart") {
            dateStr = TimePickerHelper.toDateTimeString(millseconds, "yyyy年MM月dd日").toString()
            historyEndTv.text = startTimeStr
            historyEndTv1.text = endTimeStr
            historyStartTv.text = dateStr
            // Chains straight into the end-time picker, bounded from start to the end of that same
            // day and defaulting to the day's end.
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
            // After the end time is confirmed the labels are re-applied and the track is fetched
            // for the current start and end.
            historyEndTv.text = startTimeStr
            historyEndTv1.text = endTimeStr
            historyStartTv.text = dateStr
            loadFootPrint()
        }
    }

    /**
     * Any tag other than the start tag is treated as the end picker; the picked milliseconds are
     * stored as seconds.
     */
    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
        if (timePickerView!!.tag == "historystart") {
            start = millseconds / 1000
            dateStr = TimePickerHelper.toDateTimeString(millseconds, "yyyy年MM月dd日").toString()
            startTimeStr = TimePickerHelper.toDateTimeString(millseconds, "HH:mm").toString()
            historyStartTv.text = dateStr
            historyEndTv.text = startTimeStr
            startTimeTv1.text = startTimeStr
        } else {
            end = millseconds / 1000
            endTimeStr = TimePickerHelper.toDateTimeString(millseconds, "HH:mm").toString()
            historyEndTv1.text = endTimeStr
            endTimeTv1.text = endTimeStr
        }
    }

    /**
     * Needs loaded points; after a pause it resumes, otherwise it starts from the beginning. The
     * kaishi thumb shows while playing and zanting while paused.
     */
    fun playClick() {
        if (listLatLng.size <= 0) {
            this.fail("未加载轨迹数据")
            return
        }
        isMoving = !isMoving
        if (isMoving) {
            history_progress.thumb = resources.getDrawable(R.mipmap.kaishi)
            if (isPause) {
                startMove(true)
            } else {
                startMove()
            }
        } else {
            history_progress.thumb = resources.getDrawable(R.mipmap.zanting)
            stopMove(false)
        }
    }

    /**
     * Refused during playback. The start picker covers the span from APP.MY_ONE_WEEK milliseconds
     * ago up to now.
     */
    fun selectHistoryTimeClick(view: View) {
        if (isMoving) {
            this.fail("请先暂停")
            return
        }
        TimePickerDialog.Builder()
            .setCallBack(this)
            .setCyclic(false)
            .setMinMillseconds(System.currentTimeMillis() - APP.MY_ONE_WEEK)
            .setMaxMillseconds(System.currentTimeMillis())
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

    private fun setSpeed() {
        // While moving, the running marker's speed is changed through changeSpeed; otherwise only
        // the speed field is set for the next start. Both paths need smoothMarker to exist.
        val applySpeed = { speed: Float ->
            if (isMoving) {
                smoothMarker!!.changeSpeed(speed)
            } else {
                smoothMarker!!.speed = speed
            }
        }
        // Label and speed per step: -1 → 0.5× at 5, 1 → 1× at 20, 3 → 2× at 80, up to 11 → 10× at
        // 320.
        when (multiple) {
            -1 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "0.5×"
                applySpeed(5f)
            }
            1 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "1×"
                applySpeed(20f)
            }
            3 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "2×"
                applySpeed(80f)
            }
            5 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "4×"
                applySpeed(140f)
            }
            7 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "6×"
                applySpeed(200f)
            }
            9 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "8×"
                applySpeed(260f)
            }
            11 -> {
                findViewById<TextView>(R.id.multiple_tv).text = "10×"
                applySpeed(320f)
            }
            else -> {
                findViewById<TextView>(R.id.multiple_tv).text = "1×"
                applySpeed(10f)
            }
        }
    }

    /**
     * 开始移动
     */
    private fun startMove(isResume: Boolean = false) {
        if (listLatLng.size <= 0) {
            this.fail("未加载轨迹数据")
            return
        }
        // Resume continues from the paused index, while startSmoothMove plays the points from
        // their start.
        if (isResume) {
            smoothMarker!!.resumeMove()
        } else {
            smoothMarker!!.startSmoothMove()
        }
    }

    private fun addPolylineInPlayGround(listData: List<LatLng>) {
        // Any earlier route is removed so that only one route line is on the map.
        if (polyline != null) {
            polyline!!.remove()
            polyline = null
        }
        val colorList = ArrayList<Int>()
        val drawList = ArrayList<BitmapDescriptor>()
        val colorValues = intArrayOf(
            Color.argb(255, 0, 255, 0),
            Color.argb(255, 255, 255, 0),
            Color.argb(255, 255, 0, 0)
        )
        val textureList: MutableList<BitmapDescriptor> = ArrayList()
        val bmNormal = BitmapDescriptorFactory.fromResource(R.mipmap.baby)
        textureList.add(bmNormal)
        val texIndexList: MutableList<Int> = ArrayList()
        texIndexList.add(0)
        texIndexList.add(1)
        texIndexList.add(2)
        val random = Random()
        for (i in 0..listData.size - 1) {
            colorList.add(colorValues[random.nextInt(3)])
            drawList.add(textureList[0])
        }
        // The route is drawn with the route texture at width 25 through all the given points.
        polyline = aMap.addPolyline(
            PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.route))
                .addAll(listData)
                .useGradient(true)
                .width(25f)
        )
    }

    /**
     * Reads the first and last points, so listLatLng must hold at least one point.
     */
    private fun drawTrace() {
        Log.d("点数量", listLatLng.size.toString())
        latestPosition.text = position
        if (smoothMarker != null) {
            smoothMarker!!.destroy()
            smoothMarker = null
        }
        // Clears the markers and overlays left from a previous draw before new ones are added.
        aMap.clear()
        addPolylineInPlayGround(listLatLng)
        val startP = listLatLng[0]
        val endP = listLatLng[listLatLng.size - 1]
        val startOption = MarkerOptions().position(startP)
            .title("起点")
            .snippet(startPosition)
            .icon(
                BitmapDescriptorFactory
                    .fromResource(R.mipmap.historyfoot_start)
            )
        startOption.anchor(.5f, .5f)
        aMap.addMarker(startOption)
        val endOption = MarkerOptions().position(endP)
            .title("终点")
            .snippet(position)
            .icon(
                BitmapDescriptorFactory
                    .fromResource(R.mipmap.historyfoot_location)
            )
        endOption.anchor(.5f, .5f)
        aMap.addMarker(endOption)
        // The camera fits a bounding box of every point, with a padding of 50.
        val bounds = LatLngBounds.Builder()
        for (latLng in listLatLng) {
            bounds.include(latLng) //包括全部点
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50))
        pointCount = listLatLng.size
        // This is the same list object, not a copy, so the write at pair.first also changes
        // listLatLng.
        val fullPointList = listLatLng
        if (smoothMarker == null) smoothMarker =
            SmoothMarker(this, aMap)
        // 设置所有的平滑移动的点
        val p = fullPointList[0]
        // Finds the index of the track point nearest the first point, writes the first point into
        // that slot, and plays from there. subList is a view over the same list; if the index is
        // 0, the whole track plays.
        val pair = SpatialRelationUtil.calShortestDistancePoint(fullPointList, p)
        fullPointList[pair.first] = p
        val subPointList = fullPointList.subList(pair.first, fullPointList.size)
        smoothMarker!!.points = subPointList
        smoothMarker!!.moveListener = this
        // Every redraw resets the speed step to 1×, but it sets speed 10 directly rather than
        // going through setSpeed.
        multiple = 1
        findViewById<TextView>(R.id.multiple_tv).text = "1×"
        smoothMarker!!.speed = 10f
        // With max equal to totalCount, each move(curIndex) callback lines up with a seek bar
        // position.
        history_progress.max = smoothMarker!!.totalCount
        history_progress.progress = 0
        loadSuccess()
    }

    private fun loadFootPrint() {
        // A non-teacher with no bound student gets the bind prompt and no request is made.
        if (curStudent == "" && !App.instance.curUserType.isTeacher()) {
            //没绑定学生 跳转到绑定学生页面
            if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null && !App.instance.isDoingBinding) { //如果已经添加提示绑定的框，则不回显第二个框
                // The prompt is added only if no dialog with the same tag is showing and no
                // binding is in progress, so it never stacks.
                val dialog = ImageAlertDialog()
                dialog.dialogType(ImageAlertDialog.DialogType.NOTBIND).title("未绑定学生")
                    .content("当前未绑定设备，请先进行设备绑定！").okText("立即绑定").then {
                        dialog.startActivity(
                            Intent(
                                dialog.activity,
                                AddDeviceActivity::class.java
                            )
                        )
                    }.show(supportFragmentManager, "BaseActivity.showInfo")
            }
            return
        }

        val imei: String
        // Teachers use the imei extra, or an empty string when it is absent; everyone else uses
        // the current student's IMEI.
        if (App.instance.curUserType.isTeacher()) //查看老师的足迹
        {
            imei = this.imei ?: ""
        } else {
            imei = App.instance.student.getIMEI()
        }

        // The loading state is closed by loadSuccess in drawTrace or by loadFail in either failure
        // path.
        this.showLoading("正在加载")
        subGetDeviceGPSList =
            ApiClient.api.getDevicePointList(imei, start, end)
                .dispatchDefault().subscribe(
                    { data ->
                        if (data == null) return@subscribe
                        // A total of zero is reported as no history and leaves the old points
                        // untouched.
                        if (data.total == 0) {
                            this.loadFail("该设备没有历史轨迹")
                            return@subscribe
                        }
                        listLatLng.clear()
                        data.points.forEach { info ->
                            listLatLng.add(LatLng(info.latitude, info.longitude))
                        }
                        // The end address has its province stripped by StringHelper, while the
                        // start address is kept whole.
                        position = StringHelper.removeProvince(data.end_point.position2)
                        startPosition = data.start_point.position2
                        drawTrace()
                    },
                    { error ->
                        aMap.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                App.instance.locLatLng, 17f
                            )
                        )
                        // On failure the camera moves to the app's own location at zoom 17 before
                        // the error is shown and reported to PgyCrashManager.
                        this.loadFail("加载设备足迹失败:" + error.message)
                        PgyCrashManager.reportCaughtException(Exception(error))
                    }
                )
    }

    private fun stopMove(isStop: Boolean = true) {
        // isStop false is a pause: the marker and its index are kept, and isPause makes the next
        // play resume.
        if (!isStop) {
            if (smoothMarker != null) {
                isPause = true
                this.history_progress.thumb = this.resources.getDrawable(R.mipmap.zanting)
                isMoving = false
                smoothMarker!!.pauseMove()
            }
        } else {
            // A full stop destroys the marker, zeroes progress and redraws, which builds a fresh
            // marker at the route start and resets the speed.
            if (smoothMarker != null) {
                smoothMarker!!.stopMove()
                isPause = false
                isMoving = false
                history_progress.thumb = this.resources.getDrawable(R.mipmap.zanting)
                smoothMarker!!.destroy()
                smoothMarker = null
                history_progress.progress = 0
                drawTrace()
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only drags by the user are handled; progress set by move is ignored here.
        if (fromUser) {
            // Dragging to the end acts as a full stop; any other position jumps the marker to that
            // index.
            if (progress == history_progress.max) {
                if (smoothMarker != null) stopMove(true)
            } else {
                if (smoothMarker != null) {
                    smoothMarker!!.positionIndex = progress
                }
            }
        }
    }

    /**
     * Dragging is bracketed by start and end calls on the marker so it can treat the index changes
     * as one scrub.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (smoothMarker != null) smoothMarker!!.startChangePositionIndex()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (smoothMarker != null) smoothMarker!!.endChangePositionIndex()
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }

    /**
     * Each finished camera move reloads the map and logs the zoom.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        Log.d("onCameraChange", "${cameraPosition!!.zoom}")
        aMap.reloadMap()
    }
}
