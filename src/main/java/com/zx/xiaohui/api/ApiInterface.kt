/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface. Each method becomes
 * one request and returns an RxJava Observable wrapping a BaseResponse that carries the typed
 * payload. Annotations fix the verb and path, while the @Query, @Path, @Body and @Header
 * parameters fill in the query string, path segments, request body and Authorization header. Most
 * methods default that header to App.instance.token, but the login, SMS, registration,
 * phone-change, upload-token and enum calls send no header at all. Paths that begin with a slash
 * resolve against the host of the base URL, and full URLs bypass the base URL entirely.
 */
package com.zx.xiaohui.api

import com.zx.xiaohui.App
import com.zx.xiaohui.base.BaseResponse
import com.zx.xiaohui.model.AttendStudent
import com.zx.xiaohui.model.AttendanceInfoResponse
import com.zx.xiaohui.model.AttendanceNumResponse
import com.zx.xiaohui.model.AttendanceRateResponse
import com.zx.xiaohui.model.AttendanceResponse
import com.zx.xiaohui.model.AttendanceStatisticsResponse
import com.zx.xiaohui.model.CUser_CoursesRequest
import com.zx.xiaohui.model.CUser_CoursesResponse
import com.zx.xiaohui.model.CUser_StudenNoticeResponse
import com.zx.xiaohui.model.CUser_StudentGradeDetailResponse
import com.zx.xiaohui.model.CUser_StudentGradeRankingResponse
import com.zx.xiaohui.model.CUser_StudentGradeResponse
import com.zx.xiaohui.model.CUser_StudentHomeworkResponse
import com.zx.xiaohui.model.CUser_StudentMessage
import com.zx.xiaohui.model.CUser_StudentMessageResponse
import com.zx.xiaohui.model.CUser_UrgentContactsRequest
import com.zx.xiaohui.model.CommonRequest
import com.zx.xiaohui.model.CoursesResponse
import com.zx.xiaohui.model.DeviceBing
import com.zx.xiaohui.model.DeviceConfigRequest
import com.zx.xiaohui.model.DeviceGPS
import com.zx.xiaohui.model.DevicePermissionDto
import com.zx.xiaohui.model.DeviceShareRequest
import com.zx.xiaohui.model.Device_TrajectoryResponse
import com.zx.xiaohui.model.EnumEntity
import com.zx.xiaohui.model.HomeworkStatisticsResponse
import com.zx.xiaohui.model.JoinCompanyRequest
import com.zx.xiaohui.model.NotReadNumber
import com.zx.xiaohui.model.Opinion
import com.zx.xiaohui.model.PermissionShare
import com.zx.xiaohui.model.StudenLeaveRequest
import com.zx.xiaohui.model.StudentCompanyResponse
import com.zx.xiaohui.model.StudentCreateInfo
import com.zx.xiaohui.model.StudentEditInfo
import com.zx.xiaohui.model.StudentElectronicFenceInfoesRequest
import com.zx.xiaohui.model.StudentElectronicFenceInfoesResponse
import com.zx.xiaohui.model.StudentHomewordNumber
import com.zx.xiaohui.model.StudentResponse
import com.zx.xiaohui.model.SysCompanyResponse
import com.zx.xiaohui.model.SysCompanySchoolTreeItem
import com.zx.xiaohui.model.SysCompanyTreeItem
import com.zx.xiaohui.model.TeacherUserEditPicAndPhoneRequest
import com.zx.xiaohui.model.TraceData
import com.zx.xiaohui.model.UnlinkStudentRequest
import com.zx.xiaohui.model.UrgentContactsResponse
import com.zx.xiaohui.model.UserEditPWDRequest
import com.zx.xiaohui.model.UserEditPhonePWDRequest
import com.zx.xiaohui.model.UserEditPhoneRequest
import com.zx.xiaohui.model.UserEditPicAndPhoneRequest
import com.zx.xiaohui.model.UserPhoneAndPwdRegister
import com.zx.xiaohui.model.UserResponse
import com.zx.xiaohui.model.teacher.Attend

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    /***********************************************************************************************************
     * 账号
     ***********************************************************************************************************/

    /**
     * 用户手机号+密码登录接口
     */
    @POST("/userapi/User/PhonePwdLogin")
    fun PhonePwdLogin(@Body body: UserEditPhonePWDRequest): Observable<BaseResponse<String>>

    /**
     * 手机号登录接口
     */
    @POST("/userapi/User/PhoneLogin")
    fun PhoneLogin(@Body body: UserEditPhoneRequest): Observable<BaseResponse<String>>

    /**
     * 发送短信验证码
     * @param phone 用户手机号
     */
    @GET("/userapi/User/sendSms")
    fun sendSms(@Query("phone") phone:String): Observable<BaseResponse<String>>

    /**
     * 手机号+验证码注册
     */
    @POST("/userapi/User/PhoneAndPwdRegister")
    fun PhoneAndPwdRegister(@Body body: UserPhoneAndPwdRegister): Observable<BaseResponse<String>>

    /**
     * 修改密码接口
     */
    @POST("/userapi/User/ChangePwdByUser")
    fun ChangePwdByUser(
        @Header("Authorization") token: String,
        @Body body: UserEditPWDRequest
    ): Observable<BaseResponse<String>>

    /**
     * 修改用户手机号接口
     */
    @POST("/userapi/User/ChangePhoneByUser")
    fun ChangePhoneByUser(
        @Body body: UserEditPhoneRequest
    ): Observable<BaseResponse<String>>

    /**
     * 获取用户信息
     * [userType] 用户类型
     */
    @GET("/userapi/User/UserInfo")
    fun GetUserInfo(
        @Query("UserType") userType: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<UserResponse>>

    /**
     * 修改用户信息接口
     */
    @PUT("/userapi/User/Detail")
    fun putUserInfo(
        @Body body: UserEditPicAndPhoneRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 账号注销
     */
    @POST("/userapi/User/Logout")
    fun postDelAccount(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取更新消息数量
     */
    @GET("/userappapi/studentNotice/GetNotReadCount")
    fun getUserNoticeRead(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<NotReadNumber>>

    /**************************************************************************************************
     * 老师账号
     *************************************************************************************************/
    /**
     * 修改老师用户信息接口
     * *TeacherUserEditPicAndPhoneRequest
     */
    @PUT("/userapi/sysUser/user")
    fun putTeacherUserInfo(
        @Body body: TeacherUserEditPicAndPhoneRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取老师用户信息
     */
    @GET("/userapi/sysUser/userInfo")
    fun GetTeacherUserInfo(
        @Query("id") id:String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<TeacherUserEditPicAndPhoneRequest>>

    /***********************************************************************************************************
     * 各种权限
     ***********************************************************************************************************/

    /**
     * 获取用户相关权限接口
     */
    @GET("/userappapi/deviceShare/GetPermission")
    fun getPermission(
        @Query("DeviceId") deviceID: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<DevicePermissionDto>>

    /***********************************************************************************************************
     * 设备权限
     ***********************************************************************************************************/

    /**
     * 新增权限分享
     */
    @POST("/userappapi/deviceShare/AddDeviceShare")
    fun postDeviceShare(
        @Body body: DeviceShareRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 修改权限分享
     */
    @PUT("/userappapi/deviceShare/EditDeviceShare")
    fun putDeviceShare(
        @Body body: DeviceShareRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取设备基本信息
     */
    @GET("/userappapi/Device/H5Device")
    fun getDeviceList(
        @Query("CompanyID") companyId: String,
        @Query("DeviceShowID") deviceShowId: String,
        @Query("Index") index: Int,
        @Query("Size") size: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<Any>>

    /**
     * 删除分享权限
     */
    @HTTP(
        method = "DELETE",
        path = "/userappapi/deviceShare/RemoveList",
        hasBody = true
    )
    fun delDeviceShare(
        @Body body: CommonRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 新增电子围栏信息
     */
    @POST("/api/publicElectronicFenceInfo/AddInfo")
    fun postPublicElectronicFence(
        @Body body: StudentElectronicFenceInfoesRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>


    /**
     * 获取设备最后的定位信息
     */
    @GET("/userappapi/DeviceGPS/GetNowGps")
    fun getNowGps(
        @Query("deviceID") deviceId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<Device_TrajectoryResponse>>

    /**
     * 获取设备所有定位信息
     */
    @GET("/userappapi/DeviceGPS/AllGPSList")
    fun getDeviceAllGPSList(
        @Query("staDate") staDate: Long,
        @Query("endDate") endDate: Long,
        @Query("deviceID") deviceID: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<DeviceGPS>>>

    /**
     * 获取设备定位信息
     */
    @GET("/userappapi/DeviceGPS/GPSList")
    fun getDeviceGPSList(
        @Query("staDate") staDate: Long,
        @Query("endDate") endDate: Long,
        @Query("deviceID") deviceID: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<DeviceGPS>>>

    /**
     * 获取轨迹数据
     */
    @GET("https://api.example/trace/list")
    fun getDevicePointList(
        @Query("imei") imei: String,
        @Query("start") staDate: Long,
        @Query("end") endDate: Long,
        @Query("isProcessed") isProcessed: Int = 1
    ): Observable<BaseResponse<TraceData>>
    /**
     * 强制刷新设备信息
     */
    @GET("/userappapi/Device/Refresh")
    fun forceRefreshDevice(
        @Query("IMEI") imei: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取权限分享信息
     */
    @GET("/userappapi/deviceShare/GetModel/{ID}")
    fun getDeviceShare(
        @Path("ID") id: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<PermissionShare>>

    /**
     * 获取设备分享界面
     */
    @GET("/userappapi/deviceShare/GetDeviceShareList")
    fun getDeviceShareList(
        @Query("DeviceID") deviceId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<PermissionShare>>>


    /**
     * 删除电子围栏
     */
    @HTTP(
        method = "DELETE",
        path = "/api/publicElectronicFenceInfo/RemoveList",
        hasBody = true
    )
    /**
     * Uses the same body-carrying DELETE pattern as delDeviceShare, but targets the fence routes
     * under /api instead of /userappapi. The leading slash makes this path resolve from the base
     * URL's host. Fetching a single fence puts its ID in the path, but this interface has no
     * path-based delete for fences, so every removal goes through a CommonRequest body.
     */
    fun deletePublicElectronicFenceList(
        @Body body: CommonRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 修改一个电子围栏
     */
    @PUT("/api/publicElectronicFenceInfo/EditInfo")
    fun putPublicElectronicFence(
        @Body body: StudentElectronicFenceInfoesRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取一个电子围栏
     */
    @GET("/api/publicElectronicFenceInfo/GetModel/{ID}")
    fun getPublicElectronicFenceInfo(
        @Path("ID") id: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<StudentElectronicFenceInfoesResponse>>

    /**
     * 获取公共电子围栏列表
     */
    @GET("/api/publicElectronicFenceInfo/GetList")
    fun getPublicElectronicFenceList(
        @Query("studentId") studentId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<StudentElectronicFenceInfoesResponse>>>

    /**
     * 获取七牛云公共上传token
     */
    @GET("/userappapi/QiNiu/GetPublicToken")
    fun getQiniuToken(): Observable<BaseResponse<String>>

    /**
     * 获取设备是否绑定信息
     */
    @GET("/userappapi/Device/IsBind")
    fun getDeviceIsBind(
        @Query("DeviceShowId") deviceShowId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取学生列表信息
     */
    @GET("/userappapi/student/H5Devicestudent")
    fun getStudentList(
        @Query("userID") userID: String = "",
        @Query("studentName") studentName: String? = null,
        @Query("userName") userName: String? = null,
        @Query("DeviceIMEI") deviceImei: String? = null,
        @Query("CompanyName") companyName: String? = null,
        @Query("Index") index: String? = null,
        @Query("Size") size: String? = null,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<StudentResponse>>>

    /**
     * 创建单个学生
     */
    @POST("/userappapi/student/student")
    fun postStudent(
        @Body body: StudentCreateInfo,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 编辑单个学生
     */
    @PUT("/userappapi/student/student")
    fun putStudent(
        @Body body: StudentEditInfo,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 删除单个学生
     */
    @DELETE("/userappapi/student/student/{id}")
    fun deleteStudent(
        @Path("id") id: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取单个学生信息
     */
    @GET("/userappapi/student/student/{id}")
    fun getStudent(
        @Path("id") id: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<StudentResponse>>

    /**
     * 获取全部学校列表
     */
    @GET(" /userappapi/company/GetAllSchoolList")
    fun getAllSchoolList(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<SysCompanyResponse>>>


    /**
     * 获取学校列表
     */
    @GET("/userappapi/company/GetSchoolList")
    fun getSchoolList(
        @Query("Province") province: String,
        @Query("City") city: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<SysCompanyResponse>>>

    /**
     * 删除学生与设备绑定关系
     */
    @PUT("/userappapi/Device/H5UnlinkStudent")
    fun putDeviceUnlinkStudent(
        @Body body: UnlinkStudentRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 设备绑定
     */
    @PUT("/userappapi/Device/devicebinding")
    fun putDeviceBinding(
        @Body body: DeviceBing,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取公司年级班级三级联动
     */
    @GET("/userappapi/company/GetSchoolInfoTreeList")
    fun getSchoolGradeClassList(
        @Query("Province") province: String,
        @Query("City") city: String,
        @Query("Area") district: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<SysCompanySchoolTreeItem>>>

    /**
     * 获取公司班级树列表
     */
    @GET("/userappapi/company/treeByCompanyID")
    fun getClassList(
        @Query("CompanyID") companyId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<SysCompanyTreeItem>>>

    /**
     * 配置设备参数
     */
    @POST("/userappapi/Device/DeviceConfig")
    fun postDeviceConfig(
        @Body body: DeviceConfigRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**************************************************************************************************
     * 意见反馈
     **************************************************************************************************/
    /** 提交评价/反馈信息 */
    @POST("/userappapi/opinion/opinion")
    fun postOpinion(
        @Body opinion: Opinion,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取评价/反馈信息
     */
    @GET("/userappapi/opinion/opinionList")
    fun getOpinionList(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<Opinion>>>

    /**
     * 删除评价/反馈信息
     */
    @DELETE("/userappapi/opinion/opinion/{id}")
    fun delOpinion(
        @Path("id") id: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**************************************************************************************************
     * 学生请假
     **************************************************************************************************/
    /**
     * 增加学生请假
     */
    @POST("/userappapi/studentNotice/LeaveCreate")
    fun postStudentLeave(
        @Body body: StudenLeaveRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取学生请假信息
     */
    @GET("/userappapi/studentNotice/GetLevelInfo")
    fun getLeave(
        @Query("Id") id: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUser_StudenNoticeResponse>>

    /**
     * 删除学生请假
     */
    @DELETE("/userappapi/studentNotice/LeaveDelete/{id}")
    fun delLeave(
        @Path("id") id: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 修改学生请假信息
     */
    @PUT("/userappapi/studentNotice/LeaveCreate")
    fun putLeave(
        @Body body: StudenLeaveRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取学生请假列表
     */
    @GET("/userappapi/studentNotice/GetLevelList")
    fun getStudentLeaveList(
        @Query("StudentID") studentId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudenNoticeResponse>>>

    /**************************************************************************************************
     * 紧急联系人
     **************************************************************************************************/
    /**
     * 添加紧急联系人
     */
    @POST("/userappapi/CUser_UrgentContacts/AddInfo")
    fun postUrgentContacts(
        @Body body: CUser_UrgentContactsRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /** 编辑紧急联系人信息 */
    @PUT("/userappapi/CUser_UrgentContacts/EditInfo")
    fun putUrgentContacts(
        @Body body: CUser_UrgentContactsRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 根据Id获取紧急联系人信息
     */
    @GET("/userappapi/CUser_UrgentContacts/GetModel/{ID}")
    fun getUrgentContacts(
        @Path("ID") id: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<UrgentContactsResponse>>

    /**
     * 获取紧急联系人列表
     */
    @GET("/userappapi/CUser_UrgentContacts/GetList")
    fun getUrgentContactsList(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<UrgentContactsResponse>>>

    /**
     * 删除紧急联系人
     */
    @HTTP(
        method = "DELETE",
        path = "/userappapi/CUser_UrgentContacts/SoftRemove",
        hasBody = true
    )
    fun deleteUrgentContacts(
        @Body body: CommonRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 删除紧急联系人列表
     */
    @HTTP(
        method = "DELETE",
        path = "/userappapi/CUser_UrgentContacts/SoftRemoveList",
        hasBody = true
    )
    /**
     * List form of the soft removal: it targets SoftRemoveList with the same CommonRequest body
     * and the same DELETE-with-body setup. As with every method here, nothing is sent until the
     * returned Observable is subscribed. Subscribing twice issues two DELETE requests, so a retry
     * done by resubscribing repeats the removal on the server.
     */
    fun deleteUrgentContactsList(
        @Body body: CommonRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**************************************************************************************************
     * 课程表配置
     **************************************************************************************************/
    /**
     * 获取课程表信息
     */
    @GET("https://api.example/teacherapp/api/Courses/GetCourese")
    fun getCourses(
        @Query("CompanyID") companyId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CoursesResponse>>

    /**
     * 添加修改课程表
     */
    @POST("/userappapi/Courses/SaveCourese")
    fun postCourses(
        @Body body: CUser_CoursesRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取设备红点，是否有上下车
     */
    @GET("https://api.example/api/v1/attend/report/student/date")
    fun getAttRedGreenPoint(
        @Query("studentId") studentId: String,
        @Query("classId") classId: String,
        @Query("start") start: Long,
        @Query("end") end: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<Attend>>>

    /**
     * 获取学生上下车记录
     */
    @GET("https://api.example/api/v1/attend/report/student")
    fun getStudentAtt(
        @Query("studentId") studentId: String,
        @Query("schoolId") schoolId: String,
        @Query("year") year: Int,
        @Query("month") month: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<AttendStudent>>>

    /**************************************************************************************************
     * 作业相关
     **************************************************************************************************/
    /**
     * 获取作业列表
     */
    @GET("/userappapi/StudentHomework/GetHomeworkList")
    fun getStudentHomeworkList(
        @Query("CompanyID") companyId: String,
        @Query("Time") time: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentHomeworkResponse>>>

    /**
     * 获取作业列表
     */
    @GET("/userappapi/StudentHomework/GetHomeworkList")
    fun getStudentHomeworkList(
        @Query("CompanyID") companyId: String,
        @Query("Time") time: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentHomeworkResponse>>>

    /**
     * 获取作业详情
     */
    @GET("/userappapi/StudentHomework/GetHomeworkInfo")
    fun getStudentHomework(
        @Query("HomeworkID") homeworkId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUser_StudentHomeworkResponse>>

    /**
     * 获取作业统计情况
     */
    @GET("/userappapi/StudentHomework/GetHomeworkStatistics")
    fun getStudentHomeworkCount(
        @Query("CompanyID") companyId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<HomeworkStatisticsResponse>>>

    /**
     * 统计学校一段时间每天的作业数量
     */
    @GET("/userappapi/StudentHomework/GetHaveHomework")
    fun getStudentHomeworkNumber(
        @Query("CompanyID") companyId: String,
        @Query("StartTime") startTime: Long,
        @Query("EndTime") endTime: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<StudentHomewordNumber>>>

    /**************************************************************************************************
     * 成绩模块
     **************************************************************************************************/

    /**
     * 获取学生成绩列表
     */
    @GET("/userappapi/StudentGrade/GetList")
    fun getStudentGradeList(
        @Query("StudentId") studentId: String,
        @Query("Index") index: Int,
        @Query("Size") size: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentGradeResponse>>>

    /**
     * 获取学生成绩详情
     */
    @GET("/userappapi/StudentGrade/Details")
    fun getStudentGrade(
        @Query("GradeId") gradeId: Int,
        @Query("StudentId") studentId: String = App.instance.curStudent,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUser_StudentGradeDetailResponse>>

    /**
     * 获取学生成绩排名
     */
    @GET("/userappapi/StudentGrade/GetRankingList")
    fun getStudentGradeRankList(
        @Query("GradeId") gradeId: String,
        @Query("StudentId") studentId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUser_StudentGradeRankingResponse>>

    /**************************************************************************************************
     * 消息模块
     **************************************************************************************************/
    /**
     * 标记某一类消息已读
     */
    @POST("/userappapi/studentNotice/ReadMessageByType/{Type}")
    fun postStudentNoticeRead(
        @Path("Type") id: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 标记一条消息已读
     */
    @POST("/userappapi/studentNotice/ReadMessage/{ID}")
    fun postStudentNoticeReadOne(
        @Path("ID") id: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取学生消息列表
     */
    @GET("/userappapi/studentNotice/GetList")
    fun getStudentNoticeList(
        @Query("Index") index: Int,
        @Query("Size") size: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentMessageResponse>>>

    /**
     * 按消息类型获取学生消息列表
     */
    @GET("/userappapi/studentNotice/NoticeTypesList")
    fun getStudentNoticeListNew(
        @Query("Index") index: Int,
        @Query("Size") size: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentMessage>>>

    /**
     * 获取特定类型的学生消息列表
     */
    @GET("/userappapi/studentNotice/GetList")
    fun getStudentTypeNoticeList(
        @Query("MessageType") messageType: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentMessageResponse>>>

    /**************************************************************************************************
     * 考勤模块
     **************************************************************************************************/
    /**
     * 获取班级全部班牌点阵
     */
    @GET("/userappapi/attendancerecord/CompanyChildrenAttendanceNu")
    fun getCompanyAttendNumber(
        @Query("CompanyID") companyId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<AttendanceNumResponse>>>

    /**
     * 获取某个班牌点阵
     */
    @GET("/userappapi/attendancerecord/AttendanceRate")
    fun getAttendNumber(
        @Query("CompanyID") companyId: String,
        @Query("StudentName") studentName: String,
        @Query("startdate") startDate: Long,
        @Query("enddate") endDate: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<AttendanceRateResponse>>>

    /**
     * 获取班牌点阵枚举
     */
    @GET("/userappapi/attendancerecord/AttendanceEnumList")
    fun getAttendEunm(): Observable<BaseResponse<EnumEntity>>

    /**
     * 查询班级一段时间的考勤记录
     */
    @GET("/userappapi/attendancerecord/list")
    fun getAttendList(
        @Query("CompanyID") companyId: String,
        @Query("StudentID") studentId: String,
        @Query("StudentName") studentName: String,
        @Query("startdate") startDate: Long,
        @Query("enddate") endDate: Long,
        @Query("Index") index: Int,
        @Query("Size") size: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<AttendanceInfoResponse>>>

    /**
     * 统计每个学生这段时间的考勤次数
     */
    @GET("/userappapi/attendancerecord/Attendancelist")
    fun getAttendCountList(
        @Query("CompanyID") companyId: String,
        @Query("StudentName") studentName: String,
        @Query("startdate") startDate: Long,
        @Query("enddate") endDate: Long,
        @Query("Index") index: Int,
        @Query("Size") size: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<AttendanceStatisticsResponse>>>

    /**
     * 获取签到方式枚举
     */
    @GET("/userappapi/attendancerecord/SignInEnumList")
    fun getAttendSignInEunm(): Observable<BaseResponse<EnumEntity>>

    /**
     * 获取签退方式枚举
     */
    @GET("/userappapi/attendancerecord/SignOutEnumList")
    fun getAttendSignOutEunm(): Observable<BaseResponse<EnumEntity>>

    /**
     * 获取学生考勤列表
     */
    @GET("/userappapi/attendancerecord/GetStudentAttendanceList")
    fun getStudentAttendanceList(
        @Query("StudentID") studentId: String,
        @Query("date") date: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<AttendanceResponse>>>

    /**************************************************************************************************
     * 学生班级模块
     **************************************************************************************************/
    /**
     * 学生加入班级
     */
    @POST("/userappapi/student/bindCompany")
    fun postStudentClass(
        @Body body: JoinCompanyRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    /**
     * 获取学生所属公司信息
     */
    @GET("/userappapi/company/GetStudentAllInfo")
    fun getStudentCompany(
        @Query("StudentId") studentId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<StudentCompanyResponse>>

    /**************************************************************************************************
     * 课程模块
     **************************************************************************************************/
    /**
     * 获取课程列表
     */
    @GET("/userappapi/Courses/GetList")
    fun getCoursesList(
        @Query("companyName") companyName:String,
        @Query("index") index:Int,
        @Query("size") size:Int,
        @Header("Authorization") token: String = App.instance.token
    ):Observable<BaseResponse<ArrayList<CUser_CoursesResponse>>>
}
