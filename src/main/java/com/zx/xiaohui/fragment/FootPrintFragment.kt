/*
 * Shows a map page with the bound device's latest location, an accuracy circle and a bottom card
 * with the student's name, online or offline state, battery level and last update time.
 * onViewCreated sets up the map, the menus and the click handlers. onResume then calls
 * startForceRefresh, which loads device info through realTimeDeviceInfo and the location through
 * loadNowFootPrint. realTimeDeviceInfo schedules itself again through rxTimer after each
 * successful fetch. isOffline is set only by the student fetch and switches the icons, colours and
 * battery drawables; a change in it reloads the location. The sticky EventBus handlers run only
 * between onStart and onStop, and the three Disposable fields let onPause and logout cancel
 * requests that are still running.
 */
package com.zx.xiaohui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cpiz.android.bubbleview.BubbleLinearLayout
import com.cpiz.android.bubbleview.BubblePopupWindow
import com.cpiz.android.bubbleview.RelativePos
import com.pgyersdk.crash.PgyCrashManager
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.activity.AddDeviceActivity
import com.zx.xiaohui.activity.BabyInfoActivity
import com.zx.xiaohui.activity.MessageActivity
import com.zx.xiaohui.activity.ReconnectActivity
import com.zx.xiaohui.activity.StreetViewActivity
import com.zx.xiaohui.base.APP
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.BaseFragment
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.BatteryCharging
import com.zx.xiaohui.helper.CircleTask
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.DensityUtil
import com.zx.xiaohui.helper.GPSConverterUtils
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.helper.RawHelper
import com.zx.xiaohui.helper.RxTimer
import com.zx.xiaohui.helper.StringHelper
import com.zx.xiaohui.helper.convert
import com.zx.xiaohui.helper.getBarBackground
import com.zx.xiaohui.helper.getDevicePowerText
import com.zx.xiaohui.helper.getPower
import com.zx.xiaohui.helper.getProgressDrawable
import com.zx.xiaohui.model.DeviceGPS
import com.zx.xiaohui.model.getDevicePower
import com.zx.xiaohui.model.getDeviceShowId
import com.zx.xiaohui.model.getIMEI

import io.reactivex.disposables.Disposable

import java.util.Timer

import jp.wasabeef.glide.transformations.GrayscaleTransformation

import kotlinx.android.synthetic.main.fragment_foot_print.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FootPrintFragment : BaseFragment() {


    /**
     * Assigned from footprintmap.map in onViewCreated and again by the map-type menu items. Every
     * marker, circle, camera and listener call goes through it, so calling any drawing method
     * before onViewCreated would throw for an uninitialized lateinit.
     */
    public lateinit var aMap: AMap

    /**
     * Replaced by every addAnimationCircle call, so it refers only to the most recently drawn
     * accuracy circle, which is passed to scaleCircle straight away.
     */
    var accuracyCircle: Circle? = null


    /**
     * Starts false and changes only in realTimeDeviceInfo's success callback. addMarker,
     * addAnimationCircle and handleProgress read it at call time, so anything drawn before the
     * first student fetch uses the online look.
     */
    private var isOffline = false


    //页面弹出菜单
    var popupWindow: BubblePopupWindow? = null

    //页面标题
    val title = "足迹"

    //上次使用的地图模式
    var lastMapMode by Pref("lastMapMode", AMap.MAP_TYPE_NORMAL)


    //最近一次定位时间
    var recentLocationTime = ""

    //最近一次定位地点的地址
    var recentLocationAddress = ""

    /**
     * Pref-backed student id. An empty value is how realTimeDeviceInfo and loadNowFootPrint detect
     * that no student is bound and fall back to placeholders. The avatar click checks
     * App.instance.curStudent instead.
     */
    var curStudent by Pref("curStudent", "")

    //用于定时刷新设备状态
    private var rxTimer = RxTimer()


    //设备刷新动画
    val circle_anim = AnimationUtils.loadAnimation(App.instance, R.anim.anim_round_rotate)
    /**
     * Attached to circle_anim in onViewCreated so that the refresh icon turns at a constant speed.
     */
    private val interpolator = LinearInterpolator()


    /**
     * Sticky, so a ChangeDeviceEvent posted while the fragment was stopped is delivered as soon as
     * onStart registers. The page then reloads the location and device info and stops any spinning
     * refresh icon.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onChangeDeviceEvent(event: ActivityMessageEvent.ChangeDeviceEvent) {
        loadNowFootPrint()
        loadCurrentDeviceInfo()
        // The rotation stops here even while realTimeDeviceInfo may still be loading; only
        // startForceRefresh starts it.
        stopCircle()
    }


    /**
     * Also sticky, so a logout posted while the page was stopped still disposes the pending
     * requests at the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(event: ActivityMessageEvent.LogoutEvent) {
        // A subscription not made yet (subGetDeviceGPSList never is) is skipped.
        if (::subGetStudent.isInitialized && !subGetStudent.isDisposed) {
            subGetStudent.dispose()
        }
        if (::subGetDeviceGPSList.isInitialized && !subGetDeviceGPSList.isDisposed) {
            subGetDeviceGPSList.dispose()
        }
        if (::subGetNowDeviceGPS.isInitialized && !subGetNowDeviceGPS.isDisposed) {
            subGetNowDeviceGPS.dispose()
        }
    }


    override fun onStart() {
        super.onStart()
        // Registration happens in onStart, after onViewCreated has assigned aMap, so the sticky
        // handlers that call loadNowFootPrint can draw on the map at once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_foot_print, container, false)
    }

    //切换fragment暂停
    override fun onPause() {
        super.onPause()
        // The MapView needs each lifecycle step forwarded: onCreate in onViewCreated, then
        // onResume, onPause, onSaveInstanceState, and onDestroy in onDestroyView.
        footprintmap.onPause()
        // The poll and the loads stop while the page is away; onResume's startForceRefresh loads
        // again and restarts the poll.
        stopRealTimeRefresh()
        if (::subGetStudent.isInitialized) subGetStudent.dispose()
        if (::subGetNowDeviceGPS.isInitialized) subGetNowDeviceGPS.dispose()

    }


    //切换fragment进行
    override fun onResume() {
        super.onResume()
        footprintmap?.onResume()
        // Clearing the shared flag before startForceRefresh means every return to the page sends a
        // new forceRefreshDevice request, even if an earlier one never reported back.
        App.instance.isRunningForceRefresh = false
        stopCircle()
        startForceRefresh()
    }

    /**
     * A java.util.Timer with its own thread. scaleCircle schedules every circle animation on it,
     * and it is cancelled only in onDestroy, so it lives on when the view is recreated.
     */
    private val mTimer = Timer()



    private fun startRealTimeRefresh() {
        // Schedules one more realTimeDeviceInfo call. Because realTimeDeviceInfo cancels rxTimer
        // first and calls this again only after a successful fetch, polling continues only while
        // fetches succeed. It stops on the unbound branch or on an error.
        rxTimer.timer(30000L, object : RxTimer.RxAction {
            override fun action(number: Long) {
                realTimeDeviceInfo()
            }
        })
    }

    //停止定时器
    private fun stopRealTimeRefresh() {
        rxTimer.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        footprintmap?.onSaveInstanceState(outState)
    }

    /**
     * 销毁地图
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed with the view rather than in onDestroy, because footprintmap
        // belongs to the view that onCreateView inflated. A new view gets its own onCreate in
        // onViewCreated.
        footprintmap?.onDestroy()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scaling tasks that scaleCircle scheduled.
        mTimer.cancel()
    }


    //是否有未读消息
    fun hadNotRead() {


        // This only sets the image of the unread dot: transparent when the count is zero or below,
        // the red dot otherwise. On error the failure is reported and the dot stays as it was.
        ApiClient.api.getUserNoticeRead().dispatchDefault()
            .subscribe({
                val messageCount = it!!.messageCount

                if (messageCount <= 0) {
                    has_message_unread?.setImageResource(android.R.color.transparent)
                } else {
                    has_message_unread?.setImageResource(R.drawable.homeschool_red)
                }
            }, {
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }

    private fun startForceRefresh() {
        // With no login token nothing is loaded and the refresh icon is left alone.
        if (App.instance.token == "") return
        // Device info and location are reloaded on every call, including taps on either refresh
        // view. Only the forceRefreshDevice request below is guarded by the flag.
        loadCurrentDeviceInfo()

        loadNowFootPrint()

        // App.instance.isRunningForceRefresh is shared across the app. While it is true, another
        // tap does not send a second force request.
        if (App.instance.isRunningForceRefresh) {
            return
        }
        if (App.instance.student != null) {
            // The icon keeps spinning until stopCircle runs. That happens on a request error, on
            // the delayed fallback below, on resume, on a device change, or on a failed student
            // fetch.
            startCircle()
            ApiClient.api.forceRefreshDevice(App.instance.student.getIMEI()).dispatchDefault()
                .subscribe({
                    // Set only after the server has accepted the request, so a failed request
                    // never blocks the next tap.
                    App.instance.isRunningForceRefresh = true

                    // Fallback after 10000 ms. If nothing has cleared the flag by then, it is
                    // cleared and the animation stopped. The delayed block keeps a reference to
                    // the fragment, so it still runs if the page was left in the meantime.
                    Handler().postDelayed({

                        //十秒钟后还没有回调只好强制去掉状态
                        if (App.instance.isRunningForceRefresh) {
                            Log.d("1", "超时未回调异步信息, 强制修改")
                            App.instance.isRunningForceRefresh = false
                            stopCircle()
                        }
                    }, 10000)

                }, {
                    // On failure the flag is cleared so that the next tap can try again.
                    App.instance.isRunningForceRefresh = false
                    stopCircle()
                    PgyCrashManager.reportCaughtException(Exception(it))
                })
        } else {
            // With no student loaded there is nothing to force, so the flag and the animation are
            // reset.
            App.instance.isRunningForceRefresh = false
            stopCircle()
        }
    }






    //足迹页面视图创建后
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Click handlers are wired first, then the map is created and configured.
        // footprintmap.onCreate has to run before footprintmap.map is read into aMap.
        super.onViewCreated(view, savedInstanceState)


        //设备刷新动画绑定匀速播放器
        circle_anim.interpolator = interpolator

        //右侧事件
        fabMapMode.setOnClickListener {
            popupWindow?.dismiss()//首先销毁以前可能留下的弹出层


            var inflater = LayoutInflater.from(context)

            //获得popupwindow的弹出布局
            var popupView = inflater.inflate(R.layout.layout_main_popup_menu, null)
            var bubbleLinearLayout = popupView.findViewById<BubbleLinearLayout>(R.id.popup_bubble)
            // BubblePopupWindow shows popupView inside bubbleLinearLayout, the bubble that draws
            // the arrow toward fabMapMode.
            var mPopupWindow = BubblePopupWindow(popupView, bubbleLinearLayout)

            /*Specify if popup's back should be dismissed if the window behind is touched.*/
            mPopupWindow.setCancelOnTouch(true)

            /*Specify if should dismiss when touch outside of the popup window*/
            mPopupWindow.setCancelOnTouchOutside(true)

            /*Specify if should auto dismiss after a delay time (milliseconds)*/
            mPopupWindow.setCancelOnLater(3000L)

            // popupWindow keeps the latest popup so the menu items and the next tap can dismiss it.
            popupWindow = mPopupWindow

            mPopupWindow.showArrowTo(
                fabMapMode,
                RelativePos(4, 2),
                12,       //offset x of layout container
                -5     //offset y of layout container
            )

            // Each menu item dismisses through popupWindow, which at this point holds this same
            // popup.
            popupView.findViewById<LinearLayout>(R.id.standMap).setOnClickListener {
                popupWindow?.dismiss()//首先销毁以前可能留下的弹出层

                //普通地图
                aMap = footprintmap.map
                // Both aMap and lastMapMode are updated, so the choice shows now and onViewCreated
                // applies it again next time.
                aMap.mapType = AMap.MAP_TYPE_NORMAL
                lastMapMode = AMap.MAP_TYPE_NORMAL
            }

            popupView.findViewById<LinearLayout>(R.id.streetMap)
                .setOnClickListener {
                    // Street view does not change the map type. It stores the normal type, so the
                    // map comes back in normal mode, and opens StreetViewActivity.
                    popupWindow?.dismiss()//首先销毁以前可能留下的弹出层

                    //街景
                    lastMapMode = AMap.MAP_TYPE_NORMAL


                    val intent = Intent(activity, StreetViewActivity::class.java)

                    // locationForStreetView is whatever loadNowFootPrint last drew: the device
                    // fix, the phone's location, or LatLng(0.0, 0.0) if nothing has been drawn
                    // yet. It is converted with GPSConverterUtils.gcj02_To_Bd09 and sent as the
                    // lat and lng extras.
                    val location =
                        GPSConverterUtils.gcj02_To_Bd09(locationForStreetView.latitude, locationForStreetView.longitude)

                    intent.putExtra("lat", location.lat)
                    intent.putExtra("lng", location.lng)
                    startActivity(intent)

                }

            popupView.findViewById<LinearLayout>(R.id.satelliteMap)
                .setOnClickListener {
                    popupWindow?.dismiss()//首先销毁以前可能留下的弹出层

                    //卫星图
                    aMap = footprintmap.map
                    // Same pattern as the normal map item, with the satellite type stored for the
                    // next start.
                    aMap.mapType = AMap.MAP_TYPE_SATELLITE
                    lastMapMode = AMap.MAP_TYPE_SATELLITE

                }
        }

        /*************** 右下弹出按钮**************************************/

        //右下消息界面
        fabMessage?.setOnClickListener {
            startActivity(Intent(activity, MessageActivity::class.java))
        }


        //当前定位
        fabCurLocation.setOnClickListener {
            // Reloads only the location, not the device info, and does not touch the force-refresh
            // flag or the animation.
            loadNowFootPrint()
        }


        //强制刷新设备状态
        footprint_refresh.setOnClickListener {
            startForceRefresh()
        }
        //强制刷新设备状态
        footprint_refresh_root.setOnClickListener {
            // Both refresh views share the same handler.
            startForceRefresh()
        }
        //创建地图控件
        footprintmap.onCreate(savedInstanceState)
        

        // aMap can be used only from here on. Every later map call in this class depends on this
        // assignment.
        aMap = footprintmap.map
        val uiSettings = aMap.uiSettings

        //隐藏缩放控件
        uiSettings.isZoomControlsEnabled = false

        // lastMapMode comes from Pref, so the map opens in the type chosen last; it defaults to
        // AMap.MAP_TYPE_NORMAL.
        aMap.mapType = lastMapMode//上次使用的地图模式

        aMap.uiSettings.isRotateGesturesEnabled = false//禁止地图旋转
        aMap.uiSettings.isTiltGesturesEnabled = false//禁止倾斜手势


        // The style data from RawHelper is set, but with setEnable(false), so the map keeps its
        // default look.
        aMap.setCustomMapStyle(
            CustomMapStyleOptions()
                .setEnable(false)
                .setStyleData(RawHelper.mapStyleData)
                .setStyleExtraData(RawHelper.mapStyleExtraData)
        )


        //点击头像
        footprint_avatar.setOnClickListener {
            // App.instance.curStudent, not this fragment's Pref-backed curStudent, decides between
            // the bind dialog and the student page.
            if (App.instance.curStudent.isEmpty()) {
                // Checking the dialog tag stops repeated taps from stacking dialogs. Nothing is
                // shown while App.instance.isDoingBinding is set.
                if (requireFragmentManager().findFragmentByTag("BaseFragment.showInfo") == null) {
                    if (!App.instance.isDoingBinding) {
                        ImageAlertDialog().apply {
                            dialogType(ImageAlertDialog.DialogType.NOTBIND)
                            title("未绑定学生")
                            content("当前未绑定设备，请先进行设备绑定！")
                            okText("立即绑定")
                            // then runs when the user confirms, and opens the device-binding
                            // screen.
                            then {
                                startActivity(Intent(activity, AddDeviceActivity::class.java))
                            }
                        }.show(requireFragmentManager(), "BaseFragment.showInfo")
                    }

                }
            } else {
                //跳转到宝宝中心


                val intent = Intent(activity, BabyInfoActivity::class.java)
                intent.putExtra("code", RequestCode.REQUEST_EDIT_CURRENTSTUDENT)
                // The student page receives the shown device id and the current student id along
                // with the request code.
                intent.putExtra("deviceId", App.instance.student.getDeviceShowId())
                intent.putExtra("studentId", App.instance.curStudent)
                //跳转
                startActivityForResult(intent, RequestCode.REQUEST_EDIT_CURRENTSTUDENT)

            }

        }

    }


    //获取网络上设备信息
    private fun realTimeDeviceInfo() {
        // Cancels any pending poll first, so at most one scheduled call exists; the poll is
        // restarted only at the end of a successful fetch.
        stopRealTimeRefresh()

        BatteryCharging.reset()

        // Unbound case: the card shows placeholder text, a full bar with shape_battery_fit and the
        // default avatar, and the poll is not restarted.
        if (curStudent == "" || !App.instance.isBindDevice) {//如果此时未绑定设备
            footprint_devicepower?.setText("设备电量 NA%")

            footprint_devicepower_progress?.progress = 100
            footprint_devicepower_progress?.setProgressDrawable(
                resources.getDrawable(
                    R.drawable.shape_battery_fit,
                    activity!!.getTheme()
                )
            )
            footprint_avatar?.setImageResource(R.mipmap.touxiang2_baby)

            footprint_name?.setText("无")
            footprint_lastupdate?.setText("最近更新 无")
            return
        }

        // Stored in subGetStudent so that onPause and the logout handler can dispose it. Disposing
        // also skips the startRealTimeRefresh call at the end.
        subGetStudent = ApiClient.api.getStudent(curStudent).dispatchDefault()
            .subscribe({

                //学生名字
                footprint_name?.text = it!!.studentName

                //当前离线标志位
                val offline = it.channelState == "关闭"

                //离线状态是否发生变化
                val offlineChanged = offline != isOffline
                // offlineChanged is computed before isOffline is overwritten. For example, with a
                // previous value of false and a channelState of "关闭", offline is true and
                // offlineChanged is true. The location is then reloaded, so the marker and circle
                // switch to the offline look.
                isOffline = offline

                if (isOffline) {
                    // While offline, the whole bottom card opens ReconnectActivity; the online
                    // branch removes this listener again.
                    footprint_bottomcard?.setOnClickListener { _ ->
                        activity!!.startActivity(
                            Intent(
                                requireActivity(),
                                ReconnectActivity::class.java
                            )
                        )
                    }

                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)


                    //离线头像显示为黑白
                    val optionsGray = RequestOptions().transform(GrayscaleTransformation())

                    // Offline avatars go through GrayscaleTransformation, the default one
                    // included. A null or empty picture uses touxiang2_baby.
                    if (it.picture.isNullOrEmpty()) {
                        Glide.with(this)
                            .load(R.mipmap.touxiang2_baby)
                            .apply(optionsGray)
                            .into(footprint_avatar)
                    } else {
                        if (footprint_avatar != null) {
                            Glide.with(this)
                                .load(Uri.parse(it.picture))
                                .apply(optionsGray)
                                .into(footprint_avatar)
                        }
                    }


                    /*前景图更换*/


                    //刷新按钮
                    footprint_refresh?.setImageResource(R.mipmap.offline_footprint_refresh)

                    //小钟表, 灰色
                    footprint_time1?.setImageResource(R.mipmap.offline_footprint_time1)


                    //坐标, 灰色
                    footprint_address1?.setImageResource(R.mipmap.offline_footprint_loc1)


                    //更新文字
                    footprint_lastupdate?.setText("设备已断开，请重新连接")


                    //红色文字
                    footprint_lastupdate?.setTextColor(Color.parseColor("#FB6363"))


                } else {
                    // Online: the reconnect click is removed and the normal icons, text colour and
                    // avatar are restored.
                    footprint_bottomcard?.setOnClickListener(null)

                    if (it.picture.isNullOrEmpty()) {
                        footprint_avatar?.setImageResource(R.mipmap.touxiang2_baby)
                    } else {
                        if (footprint_avatar != null) {
                            Glide.with(this).load(Uri.parse(it.picture)).into(footprint_avatar)
                        }
                    }

                    //刷新按钮
                    footprint_refresh?.setImageResource(R.mipmap.shuaxin)

                    //时钟
                    footprint_time1?.setImageResource(R.mipmap.footprint_lastestdate)

                    //坐标
                    footprint_address1?.setImageResource(R.mipmap.footprint_lastestloc)

                    //最近更新
                    footprint_lastupdate?.setTextColor(Color.parseColor("#ff767b83"))

                    // LastGetDate is read as a unix value, turned into a string, and then into the
                    // relative text from DateTimeHelper.getTimeCount1.
                    footprint_lastupdate?.text =
                        "最近更新 " + DateTimeHelper.getTimeCount1(DateTimeHelper.unixToString(it.deviceInfo?.LastGetDate!!.toLong()))
                }


                //当前电量
                val devicePower = it.getDevicePower()

                // handleProgress reads isOffline, which was updated above, so the bar gets the
                // offline drawables in the same pass.
                handleProgress(footprint_devicepower_progress, footprint_devicepower, devicePower!!)


                if (offlineChanged) {
                    /**切换在线离线，那么重新加载一次当前位置**/
                    loadNowFootPrint()
                }

                startRealTimeRefresh()
            }, {
                // On error the refresh animation stops, and since startRealTimeRefresh is skipped,
                // polling ends until realTimeDeviceInfo is called again.
                stopCircle()
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }


    //开始动画
    private fun startCircle() {
        // The getAnimation check keeps a second call from restarting a running rotation from the
        // beginning.
        if (footprint_refresh?.getAnimation() == null) {
            footprint_refresh?.startAnimation(circle_anim)
        }
    }

    //停止动画
    private fun stopCircle() {
        if (footprint_refresh?.getAnimation() != null) {
            footprint_refresh?.clearAnimation()
        }
    }


    //更新手表信息给底部卡片进行显示
    private fun loadCurrentDeviceInfo() {
        //先更新权限，再真正读取
        App.instance.refreshPermission()
        //读取设备状态
        realTimeDeviceInfo()
    }




    /**
     * 电量显示处理
     * @param bar
     * @param devicepower
     * @param powerPercent
     */
    private fun handleProgress(
        bar: ProgressBar?,
        devicepower: TextView?,


        powerPercent: Int
    ) {
        // If either view is null, nothing is changed.
        if (bar == null || devicepower == null)
            return
        //设置电量
        devicepower.setText(powerPercent.getDevicePowerText())

        //获取当前电量进度
        bar.progress = powerPercent.getPower()

        //进度条样式
        bar.progressDrawable = powerPercent.getProgressDrawable(this)

        //离线强制改变颜色
        if (isOffline) {
            // The offline assignments come after the power-based ones, so each replaces the
            // drawable or background set just before it.
            bar.progressDrawable = resources.getDrawable(
                R.drawable.shape_battery_offline,
                activity!!.theme
            )
        }

        //底部背景
        bar.background = powerPercent.getBarBackground(this)

        //离线底色
        if (isOffline) {
            bar.background = resources.getDrawable(
                R.mipmap.offline_battery_back,
                activity!!.theme
            )
        }
    }


    //添加带缩放动画的精度圈
    internal fun addAnimationCircle(point: LatLng?, radius: Double) {
        // accuracyCircle keeps only the latest circle, and its colour follows the offline state at the moment
        // it is drawn.
        accuracyCircle = if (isOffline) {
            // Circles are added after aMap.clear() in loadNowFootPrint and in its camera listener,
            // so each redraw shows one marker and one circle.
            aMap.addCircle(
                CircleOptions()
                    .center(point)
                    .fillColor(APP.MAP_OFFLINE_COLOR)
                    .radius(radius)
                    .strokeWidth(0f)
            )
        } else {
            aMap.addCircle(
                CircleOptions()
                    .center(point)
                    .fillColor(APP.MAP_JINGDU_COLOR)
                    .radius(radius)
                    .strokeWidth(0f)
            )
        }


        //圈圈动画设置
        scaleCircle(accuracyCircle!!)
    }


    /**
     * 缩放圆圈
     */
    private fun scaleCircle(circle: Circle) {
        // CircleTask receives the circle and 1500. The Timer runs it first with no delay and then
        // every 30 ms on mTimer's thread.
        val task = CircleTask(circle, 1500)
        mTimer.schedule(task, 0, 30)
    }


    //添加位置标记
    @JvmOverloads
    internal fun addMarker(title: String, position: LatLng, snippet: String?) {
        val descriptor: BitmapDescriptor

        // The icon depends on isOffline at draw time, matching the circle colour chosen in
        // addAnimationCircle.
        if (isOffline) {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.offline_point)
        } else {
            descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.point)
        }

        // anchor(0.5f, 0.5f) centres the icon on position.
        aMap.addMarker(
            MarkerOptions()
                .position(position)
                .icon(descriptor)
                .anchor(0.5f, 0.5f)
        )
    }

    //当前位置点
    private fun loadNowFootPrint() {

        // Each location load also refreshes the unread-message dot.
        hadNotRead()

        val curDevice = App.instance.curDevice

        // With no student or no device, the phone's own App.instance.locLatLng and
        // App.instance.radius are drawn, and fixed placeholder text fills the card.
        if (curStudent == "" || curDevice.isEmpty()) {//未绑定学生情况
            footprint_time?.setText("00:00:00")
            footprint_address?.setText("暂无定位信息")

            val locLatLng = App.instance.locLatLng
            aMap.clear()

            //先添加位置marker
            addMarker("当前位置", locLatLng, App.instance.locAddress)
            //再添加精度圈
            addAnimationCircle(locLatLng, App.instance.radius)

            // This branch passes App.instance.radius, so getRadius, which reads this field, is not
            // used here.
            locationForStreetView = locLatLng
            //视角缩放过去
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locLatLng, 17f))

            return
        }

        // Stored in subGetNowDeviceGPS so that onPause and logout can dispose a load that is still
        // running.
        subGetNowDeviceGPS = ApiClient.api.getNowGps(curDevice).dispatchDefault()
            .subscribe({

                // Cleared before either branch, so the old marker and circle never remain beside
                // the new ones.
                aMap.clear()

                // A latitude or longitude of zero or less counts as no fix. The phone's own
                // location and App radius are shown instead, for street view too, and the camera
                // listener of an earlier fix is dropped so it draws that fix no more.
                if (it == null || it.latitude <= 0 || it.longitude <= 0) {
                    //未取到最后一次定位记录时, 显示当前手机位置
                    val locLatLng = App.instance.locLatLng
                    aMap.setOnCameraChangeListener(null)
                    locationForStreetView = locLatLng

                    //先添加位置marker
                    addMarker("当前位置", locLatLng, App.instance.locAddress)

                    //再添加精度圈
                    addAnimationCircle(locLatLng, App.instance.radius)


                    //视角缩放过去
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locLatLng, 17f))
                    return@subscribe
                }

                // The raw coordinates are converted, and the flag tells convert whether gpsType is
                // "GPS". The result is stored in locationForStreetView before getRadius runs,
                // because getRadius projects that field.
                val locLatLng = LatLng(it.latitude, it.longitude).convert(
                    requireContext(),
                    it.gpsType == "GPS"
                )
                //赋值给当前类保持和真实位置一致
                locationForStreetView = locLatLng

                //更新地址
                App.instance.deviceLocation = it.position

                // Marker first, circle second, the same order as in the other branches.
                addMarker("最近一次位置", locLatLng, it.position)
                //再添加精度圈
                addAnimationCircle(locLatLng, getRadius(activity!!))

                //地图视角变化后重新绘制位置点和精度圈
                val hostActivity = activity!!
                // setOnCameraChangeListener keeps a single listener, so each new fix replaces the
                // previous one. After every camera move the map is cleared and the marker and
                // circle are redrawn, because getRadius converts a fixed 25dp into metres and that
                // distance changes with zoom. The activity is captured once in hostActivity so the callback
                // does not read activity again later.
                aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
                    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
                        aMap.clear()
                        addMarker("最近一次位置", locLatLng, it.position)
                        addAnimationCircle(locLatLng, getRadius(hostActivity))
                    }

                    override fun onCameraChange(cameraPosition: CameraPosition?) {
                    }
                })

                //视角缩放过去
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locLatLng, 17f))

                recentLocationTime = DateTimeHelper.unixToTimeString(it.endDate)
                // position is passed through StringHelper.removeProvince before it is shown, while
                // App.instance.deviceLocation keeps the full text.
                recentLocationAddress = StringHelper.removeProvince(it.position)

                //底部卡片设置
                footprint_time?.text = recentLocationTime
                footprint_address?.text = recentLocationAddress

                // handleRedPoint runs only after a real device fix, not in the fallback branches.
                handleRedPoint()

            }, {
                PgyCrashManager.reportCaughtException(Exception(it))
            })
    }


    //精度圈半径取位置点向下25dp处与位置点的地图距离
    internal fun getRadius(activity: BaseActivity): Double {
        //位置点的屏幕坐标
        val point = aMap.getProjection().toScreenLocation(locationForStreetView)
        //向下偏移25dp
        val offsetPoint = Point(point!!.x, point.y + DensityUtil.dip2px(activity, 25f))
        //转回地图坐标
        val offsetLatLng = aMap.getProjection().fromScreenLocation(offsetPoint)
        //计算两点的直线距离
        val radius = AMapUtils.calculateLineDistance(locationForStreetView, offsetLatLng)
        // locationForStreetView is projected to the screen, moved 25dp straight down, and
        // projected back; calculateLineDistance gives the ground distance in metres as a Float.
        // For example, if 25dp is 75px, a point at screen (500, 800) is paired with (500, 875),
        // and the radius is the ground distance between those two pixels. It shrinks as the map
        // zooms in, which is why the camera listener redraws the circle.
        return radius.toDouble()
    }



    /**
     * The multi-account dot is visible when App.instance.originStudentList has more than one
     * entry. With 2 students it shows; with 1 or 0 it is INVISIBLE and keeps its layout space.
     */
    private fun handleRedPoint() {
        //学生红点
        val size = App.instance.originStudentList.size

        if (size > 1) {
            view?.findViewById<ImageView>(R.id.more_account_multi)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<ImageView>(R.id.more_account_multi)?.setVisibility(View.INVISIBLE)
        }

        //未读消息红点
        if (hasMessageUnread()) {
            view?.findViewById<ImageView>(R.id.has_message_unread)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<ImageView>(R.id.has_message_unread)?.setVisibility(View.INVISIBLE)
        }
    }

    private fun hasMessageUnread(): Boolean {

        return true
    }

    /**
     * Assigned only by realTimeDeviceInfo, so every dispose is guarded with isInitialized, since
     * none may have run before onPause or logout.
     */
    lateinit var subGetStudent: Disposable
    lateinit var subGetDeviceGPSList: Disposable
    /**
     * Assigned only by loadNowFootPrint when a device is bound, and guarded the same way.
     */
    lateinit var subGetNowDeviceGPS: Disposable
    /**
     * Stays at LatLng(0.0, 0.0) until loadNowFootPrint draws a location. getRadius and the
     * street-view item both read it.
     */
    var locationForStreetView = LatLng(0.0, 0.0)
    var polyline: Polyline? = null
    var listDeviceGps: ArrayList<DeviceGPS>? = null
    var listLatLng = ArrayList<LatLng>()
}
