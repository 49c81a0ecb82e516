/*
 * Holds process-wide state in one Application object reachable as App.instance: login token,
 * current user, selected device and student, user types, device permissions and the last location
 * fix. onCreate sets instance, then brings up permissions, the notification channel, crash
 * reporting, the API client, the upload manager, EventBus, push and the Baidu map engine. Location
 * is one-shot: startLoc builds a fresh AMap client whose listener stops it and copies the result
 * into the loc fields. A DeviceModifyEvent reloads the student list and reconciles curDevice and
 * curStudent. It then calls refreshPermission, whose result the check methods read.
 */
package com.zx.xiaohui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.model.LatLng
import com.baidu.lbsapi.BMapManager
import com.baidu.lbsapi.MKGeneralListener
import com.hjq.permissions.XXPermissions
import com.pgyersdk.crash.PgyCrashManager
import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.umeng.commonsdk.UMConfigure
import com.zx.xiaohui.activity.LoadingActivity
import com.zx.xiaohui.activity.MainActivity
import com.zx.xiaohui.base.ApiClient
import com.zx.xiaohui.base.dispatchAsync
import com.zx.xiaohui.base.dispatchDefault
import com.zx.xiaohui.helper.ActivityMessageEvent
import com.zx.xiaohui.helper.NotificationsUtils
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.DevicePermissionDto
import com.zx.xiaohui.model.MultiDevice
import com.zx.xiaohui.model.StudentResponse
import com.zx.xiaohui.model.UserResponse
import com.zx.xiaohui.model.UserType
import com.zx.xiaohui.model.exitPush
import com.zx.xiaohui.model.getDeviceId
import com.zx.xiaohui.model.getForReq
import com.zx.xiaohui.model.getID
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.push.PushHelper
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class App : Application() {
    var token by Pref("token", "")
    var user: UserResponse? = null
    /**
     * An empty curDevice means no device is selected; refreshPermission and onDeviceModifyEvent
     * both branch on it, and logout resets it to empty.
     */
    var curDevice by Pref("curDevice", "")
    var curStudent by Pref("curStudent", "")
    var student: StudentResponse? = null
    /**
     * Starts true and becomes false only when onDeviceModifyEvent receives an empty student list;
     * it is set true again whenever a fallback device is picked.
     */
    var isBindDevice = true
    var isRunningForceRefresh = false
    var isExitAccount = false
    /**
     * Replaced as a whole on each successful student-list fetch in onDeviceModifyEvent, and read
     * there right after the assignment.
     */
    var originStudentList: ArrayList<StudentResponse> = arrayListOf()
    /**
     * Stays false until the first successful fix; a failed or null fix leaves this and every loc
     * field at its previous value.
     */
    var hasLocInfo = false
    var locCity: String? = ""
    var locProvince: String? = ""
    var locDistinct: String? = ""
    var locAddress: String? = ""
    /**
     * Stays at latitude 0, longitude 0 until a fix succeeds, so readers should check hasLocInfo
     * before using it.
     */
    var locLatLng = LatLng(0.0, 0.0, false)
    var selectClass: ClassResponse? = null
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    private val mLocationListener = AMapLocationListener { location ->
        mLocationClient?.stopLocation()
        if (null != location) {
            if (location.errorCode == 0) {
                // Strips "自治区" and then "市" from the end, so "北京市" becomes "北京" and "广西壮族自治区"
                // becomes "广西壮族".
                locProvince = location.province.removeSuffix("自治区").removeSuffix("市")
                locCity = location.city
                locDistinct = location.district
                locLatLng = LatLng(location.latitude, location.longitude)
                locAddress = location.address
                radius = location.accuracy.toDouble()
                hasLocInfo = true
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e(
                    "AmapError",
                    "location Error, ErrCode:" + location.errorCode.toString() + ", errInfo:" + location.errorInfo
                )
            }
        }
    }

    var curUserType by Pref("curUserType", UserType.Parents)

    var userType by Pref("userType", UserType.ParentAndTeacher)

    var isMultiUserType by Pref("isMultiUserType", true)

    var radius = 0.0    //获取定位精度,默认值0.0

    var deviceLocation = ""
    private var agreed by Pref("agreed", false)
    companion object {
        // Assigned at the top of onCreate; reading it before that throws
        // UninitializedPropertyAccessException.
        lateinit var instance: App
        private val TAG = "APP"
    }

    lateinit var uploadManager: UploadManager

    override fun onCreate() {
        super.onCreate()
        // Set before anything else because startLoc, fetchUser and onDeviceModifyEvent reach their
        // state through instance.
        instance = this
        XXPermissions.setScopedStorage(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationsUtils.createChannel(this)
        }
        PgyCrashManager.register()
        ApiClient.instance.init(this)
        // The setting xiaohui.server (e.g. "http://127.0.0.1:8080") points uploads at that server.
        val server = System.getProperty("xiaohui.server")?.let { java.net.URI(it) }
        val configuration =
            Configuration.Builder()
            .connectTimeout(10) // 链接超时
            .useHttps(server == null) // 是否使用https上传域名
            .responseTimeout(60) // 服务器响应超时
            .zone(if (server == null) AutoZone() else FixedZone(arrayOf(server.authority)))
            .build()
        uploadManager = UploadManager(configuration)
        // installDefaultEventBus throws once a default bus exists, so it has to run before the
        // first EventBus.getDefault() call, including the register on the next line.
        EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus();
        // Registration lets onDeviceModifyEvent receive DeviceModifyEvent on the main thread;
        // onTerminate unregisters it.
        EventBus.getDefault().register(this)

        // 打开调试/日志
        UMConfigure.setLogEnabled(true)
        // preInit runs on every launch, while the full push init in initPushSDK waits until agreed
        // is true.
        PushHelper.preInit(this)

        initPushSDK()
        //使用地图sdk注意事项：
        //需在application中初始化BaiduMap sdk
        initEngineManager(instance.applicationContext)
    }

    // 已同意且在主进程时，在子线程中初始化推送
    private fun initPushSDK() {
        if (agreed && PushHelper.isMainProcess(this)) {
            Thread(Runnable { PushHelper.init(applicationContext) }).start()
        }
    }

    override fun onTerminate() { // 程序终止的时候执行
        super.onTerminate()
        EventBus.getDefault().unregister(this)
        // The null check is needed because stopLoc dereferences mLocationClient with !! and the
        // client exists only after startLoc.
        if (null != mLocationClient) {
            stopLoc()
        }
    }

    fun startLoc() {
        // Each call replaces mLocationClient and mLocationOption with new objects; an earlier
        // client is not destroyed here.
        mLocationClient = AMapLocationClient(instance.applicationContext)
        mLocationClient!!.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        // 区域查询使用ListLocation，其它功能点使用SignIn
        mLocationOption!!.locationPurpose =
            AMapLocationClientOption.AMapLocationPurpose.SignIn
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption!!.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置单次定位
        mLocationOption!!.isOnceLocation = true
        //设置返回地址信息
        mLocationOption!!.isNeedAddress = true
        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //启动定位
        mLocationClient!!.startLocation()
    }

    fun stopLoc() {
        //销毁定位客户端之后，若要重新开启定位请重新New一个AMapLocationClient对象。
        mLocationClient!!.onDestroy() //销毁定位客户端
    }

    var activityList = ArrayList<Activity>()

    /**
     * 添加Activity
     */
    fun addActivity(activity: Activity) {
        activityList.add(activity)
    }

    /**
     * 结束全部Activity
     */
    fun exit() {
        for (activity in activityList) {
            activity.finish()
        }
        // After finishing everything the list is emptied, unlike clearExpectLoading.
        activityList.clear()
    }

    fun clearExpectLoading() {
        // LoadingActivity and MainActivity survive; the finished activities are not removed, so
        // they stay in activityList.
        for (activity in activityList) {
            if (activity !is LoadingActivity && activity !is MainActivity) {
                activity.finish()
            }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        token = ""
        // Runs before user is nulled so it sees the current user; it is an extension on the
        // nullable type and is called even when user is already null.
        user.exitPush()
        user = null
        student = null
        curDevice = ""
        curStudent = ""
        // Only curUserType returns to Parents; userType, isMultiUserType and permission keep their
        // values.
        curUserType = UserType.Parents
    }

    fun setUserInfo(u: UserResponse?) {
        // A null argument starts a fetch and leaves the previous user in place until the response
        // arrives; a failed fetch keeps it and is reported.
        if (u == null) {
            fetchUser().subscribe({
                user = it
            }, { e ->
                PgyCrashManager.reportCaughtException(Exception(e))
            })
        } else {
            user = u
        }
    }

    var permission = DevicePermissionDto("", true, true, true, true, true, true)

    var mBMapManager: BMapManager? = null

    /**
     * fetchUser and fetchUserAsync send the same request for curUserType.getForReq() and differ
     * only in the dispatch helper applied.
     */
    fun fetchUser(): Observable<UserResponse> {
        return ApiClient.api.GetUserInfo(instance.curUserType.getForReq()).dispatchDefault()

    }

    fun fetchUserAsync(): Observable<UserResponse> {
        return ApiClient.api.GetUserInfo(instance.curUserType.getForReq()).dispatchAsync()
    }

    fun fetchStudent(studentUserId: String = "776f6cd110414eb89f5c3f463ed81a51"): Observable<ArrayList<StudentResponse>> {
        return ApiClient.api.getStudentList(studentUserId).dispatchDefault()
    }

    /**
     * Each of these three checks returns false whenever IsManage is true and otherwise negates its
     * flag. For example, IsManage false with IsMotionTrajectory false gives true.
     */
    fun checkHistoryTrajectoryPermission(): Boolean {
        if (permission.IsManage) {
            return false
        }
        return !permission.IsMotionTrajectory
    }

    fun checkIsFencePermission(): Boolean {
        if (permission.IsManage) {
            return false
        }
        return !permission.IsLocation
    }

    fun checkIsSchoolNewsInfoPermission(): Boolean {
        if (permission.IsManage) {
            return false
        }
        return !permission.IsNotice
    }

    /**
     * Returns true exactly when IsManage is false; with the default permission it returns false.
     */
    fun checkIsManagePermission(): Boolean {
        return !permission.IsManage
    }
    var isClassTeacher = false

    fun refreshPermission() {
        if (curDevice.isEmpty()) {
            // The default has IsManage true, so every check method returns false while no device
            // is selected.
            permission = DevicePermissionDto("", true, true, true, true, true, true)
            return
        }
        // On failure the previous permission stays in place, and the error is logged and reported.
        ApiClient.api.getPermission(curDevice).dispatchDefault().subscribe({ dto ->
          permission = dto
        }, { e ->
            Log.d("refreshPermission:", e.message ?: "")
            PgyCrashManager.reportCaughtException(Exception(e))
        })
    }

    var isDoingBinding = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceModifyEvent(event: ActivityMessageEvent.DeviceModifyEvent) {
        Log.d("DeviceModifyEvent", "")
        // When getID() yields null, an empty id is sent.
        ApiClient.api.getStudentList(instance.user.getID() ?: "").dispatchDefault()
            .subscribe({ list ->
                instance.originStudentList = list
                var actualStudentList = ArrayList<MultiDevice>()
                var containStudent = false
                // Marks the entry whose device id equals curDevice and makes its student current;
                // several matches leave the last one as student.
                instance.originStudentList.forEach { s ->
                    val isChecked = if (s.getDeviceId() == curDevice) {
                        containStudent = true
                        instance.student = s
                        true
                    } else {
                        false
                    }
                    actualStudentList.add(MultiDevice(s.getDeviceId(), s.ID, isChecked = isChecked))
                }
                // && binds tighter than ||. For example, curDevice "A" with devices [B, C] has no
                // match, so the first entry (B and its student) is chosen. A single unmatched
                // entry is chosen the same way. A match leaves curDevice unchanged.
                if (actualStudentList.size == 1 && !actualStudentList[0].isChecked || actualStudentList.size > 1 && !containStudent) {
                    curDevice = actualStudentList[0].deviceId ?: ""
                    curStudent = actualStudentList[0].studentId ?: ""
                    instance.student = instance.originStudentList[0]
                    instance.isBindDevice = true
                } else if (actualStudentList.isEmpty()) {
                    curDevice = ""
                    curStudent = ""
                    instance.student = null
                    instance.isBindDevice = false
                }
                // On a fetch error this flag is not reset.
                instance.isDoingBinding = false
                // Runs after curDevice is settled, so permissions are fetched for the device just
                // chosen.
                instance.refreshPermission()
                // Sticky posts are kept by EventBus, so subscribers registering later still
                // receive the latest change.
                EventBus.getDefault().postSticky(ActivityMessageEvent.ChangeDeviceEvent())
                EventBus.getDefault().postSticky(ActivityMessageEvent.StudentChangeEvent())
            }, { e ->
                Log.d("onChangeDeviceEvent", e.message ?: "")
                PgyCrashManager.reportCaughtException(Exception(e))
            })
    }

    // 授权验证结果监听
    class MyGeneralListener : MKGeneralListener {
        override fun onGetPermissionState(iError: Int) {
            // The code treats 0 as a successful key check and logs every other value as a key or
            // network problem.
            if (iError != 0) {
                //授权Key错误：
                Log.e("BMAP","请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常！")
            } else {
                Log.e("BMAP","key认证成功")
            }
        }
    }

    /**
     * 百度地图
     * @param context
     */
    private fun initEngineManager(context: Context) {
        // The manager is created once, but init is called with a new listener every time this
        // method runs.
        if (mBMapManager == null) {
            mBMapManager = BMapManager(context)
        }
        mBMapManager!!.init(
            MyGeneralListener()
        )

        Log.d("dev","initEngineManager")
    }
}
