/*
 * Declares the teacher-side Retrofit endpoints. Each method maps one HTTP call to an RxJava
 * Observable whose payload is wrapped in BaseResponse. Most methods take an Authorization header
 * that defaults to App.instance.token, so callers pass only the business parameters. Absolute URLs
 * override the Retrofit base URL, while the message-count and message-list methods near the end
 * use root-relative paths that resolve against whatever host that base URL names. No request is
 * sent until the returned Observable is subscribed.
 */
package com.zx.xiaohui.api

import com.zx.xiaohui.App
import com.zx.xiaohui.base.BaseResponse
import com.zx.xiaohui.model.CUser_StudentMessage
import com.zx.xiaohui.model.CoursesResponse
import com.zx.xiaohui.model.NotReadNumber
import com.zx.xiaohui.model.teacher.AppLog
import com.zx.xiaohui.model.teacher.CUserStudentHomeworkRequest
import com.zx.xiaohui.model.teacher.CUserStudentHomeworkResponse
import com.zx.xiaohui.model.teacher.CUser_CoursesEditRequest
import com.zx.xiaohui.model.teacher.CUser_StudenNoticeResponse
import com.zx.xiaohui.model.teacher.CUser_StudentNoticeAuditRequest
import com.zx.xiaohui.model.teacher.CUser_StudentNoticeResponse
import com.zx.xiaohui.model.teacher.CUser_UrgentContactsResponse
import com.zx.xiaohui.model.teacher.ClassNoticeRequest
import com.zx.xiaohui.model.teacher.ClassResponse
import com.zx.xiaohui.model.teacher.EditClassNoticeRequest
import com.zx.xiaohui.model.teacher.GetAttendReportStudentByDayRes
import com.zx.xiaohui.model.teacher.GetAttendReportStudentByMonthRes
import com.zx.xiaohui.model.teacher.ParentMessageRequest
import com.zx.xiaohui.model.teacher.QjKeyValue
import com.zx.xiaohui.model.teacher.StudentResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A Kotlin call that leaves out token reads App.instance.token at the moment of that call, not
 * when the interface is created, so a token stored after login is used by later requests. Passing
 * token explicitly bypasses it.
 */
interface TeacherApiInterface {

    @GET("https://api.service.example/teacherapp/api/TeacherInfo/GetClassList")
    fun getTeacherClassList(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<ClassResponse>>>


    /**
     * The id is inserted as a path segment, which Retrofit URL-encodes by default, so ids
     * containing reserved characters still form one segment.
     */
    @GET("https://api.service.example/teacherapp/api/Student/student/{id}")
    fun getStudent(
        @Path("id")id:String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<StudentResponse>>

    /**
     * studentName defaults to an empty string, and Retrofit still sends it as an empty query
     * value, since it omits only null query parameters. Size defaults to 10000, so a single call
     * fetches up to that many students without paging.
     */
    @GET("https://api.service.example/teacherapp/api/Student/H5Devicestudent")
    fun getStudentList(
        @Query("CompanyId") CompanyId: String,
        @Query("studentName") studentName: String = "",
        @Query("Size") Size: Int = 10000,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<StudentResponse>>>


    @GET("https://api.service.example/teacherapp/api/CUserUrgentContacts/GetList")
    fun getUserUrgentContacts(
        @Query("StudentId") StudentId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_UrgentContactsResponse>>>


    @POST("https://api.service.example/teacherapp/api/StudentNotice/CreateParentMessage")
    fun createParentMessage(
        @Body body: ParentMessageRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>


    @GET("https://api.service.example/teacherapp/api/Courses/GetCourese")
    fun getCourses(
        @Query("CompanyID") CompanyID: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CoursesResponse>>

    /**
     * Uses the same StudentNotice/GetList path as getTecherMsgList below, but through the absolute
     * host and with a ClassId filter added.
     */
    @GET("https://api.service.example/teacherapp/api/StudentNotice/GetList")
    fun getStudentTypeNoticeList(
        @Query("NoticeType") NoticeType: Int,
        @Query("ClassId") ClassId: String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentNoticeResponse>>>

    @GET("https://api.service.example/teacherapp/api/StudentHomework/GetList")
    fun getStudentHomeworkList(
        @Query("CompanyId") CompanyId: String,
        @Query("SubjectType") SubjectType: Int,
        @Query("Date") Date: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUserStudentHomeworkResponse>>>


    /**
     * POST, PUT and GET all share the StudentHomework/Detail path, and only the HTTP verb
     * separates them. Both writes send the whole CUserStudentHomeworkRequest as the body.
     */
    @POST("https://api.service.example/teacherapp/api/StudentHomework/Detail")
    fun postStudentHomeworkDetail(
        @Body body: CUserStudentHomeworkRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    @PUT("https://api.service.example/teacherapp/api/StudentHomework/Detail")
    fun putStudentHomeworkDetail(
        @Body body: CUserStudentHomeworkRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>


    /**
     * Deletion uses a different path, HomeworkInfo, with the id in the path rather than in a query
     * or body.
     */
    @DELETE("https://api.service.example/teacherapp/api/StudentHomework/HomeworkInfo/{HomeworkID}")
    fun delStudentHomeworkDetail(
        @Path("HomeworkID") HomeworkID: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>


    @GET("https://api.service.example/teacherapp/api/StudentHomework/Detail")
    fun getStudentHomeworkDetail(
        @Query("HomeworkId") HomeworkId: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUserStudentHomeworkResponse>>


    @GET("https://api.service.example/teacherapp/api/Type/GetSubjectTypeList")
    fun getSubjectTypeList(
        @Query("IsTest") IsTest: Boolean,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<QjKeyValue>>>

    @POST("https://api.service.example/teacherapp/api/Courses/EditCourse")
    fun editCourse(
        @Body body: CUser_CoursesEditRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>



    @POST("https://api.service.example/teacherapp/api/StudentNotice/CreateClassNotice")
    fun postCreateClassNotice(
        @Body body: ClassNoticeRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    @PUT("https://api.service.example/teacherapp/api/StudentNotice/EditClassNotice")
    fun putClassNotice(
        @Body body: EditClassNoticeRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>



    /**
     * Both this method and getLeaveById return CUser_StudenNoticeResponse, so callers can display
     * a class notice and a leave entry with the same model while fetching them from different
     * paths.
     */
    @GET("https://api.service.example/teacherapp/api/StudentNotice/Detail")
    fun getClassNotice(
        @Query("Id") Id: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUser_StudenNoticeResponse>>

    /**
     * The lowercase id query name differs from the capitalised Id used by getClassNotice, and the
     * server receives exactly the name given here.
     */
    @DELETE("https://api.service.example/teacherapp/api/StudentNotice/Delete")
    fun delClassNotice(
        @Query("id") id: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>



    /**
     * Monthly attendance is addressed by separate year, month and day integers. It lives under
     * /api/v1 on the same host, not under teacherapp.
     */
    @GET("https://api.service.example/api/v1/attend/report/student/month")
    fun getStudentMonthAtt(
        @Query("classId") classId: String,
        @Query("year") year: Int,
        @Query("month") month: Int,
        @Query("day") day: Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<GetAttendReportStudentByMonthRes>>

    /**
     * The daily report takes day as a single Long, not as split fields, so callers must convert
     * their date into that form first.
     */
    @GET("https://api.service.example/api/v1/attend/report/student/day")
    fun getStudentDayAtt(
        @Query("classId") classId: String,
        @Query("day") day: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<GetAttendReportStudentByDayRes>>


    @GET("https://api.service.example/teacherapp/api/StudentNotice/GetLeaveInfo")
    fun getLeaveById(
        @Query("Id") Id:Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<CUser_StudenNoticeResponse>>

    /**
     * Approval and rejection take the same request body and differ only in the endpoint path, so
     * choosing the method decides the outcome.
     */
    @POST("https://api.service.example/teacherapp/api/StudentNotice/DataConsent")
    fun postLeaveConsent(
        @Body body: CUser_StudentNoticeAuditRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>

    @POST("https://api.service.example/teacherapp/api/StudentNotice/DataUnConsent")
    fun postLeaveUnConsent(
        @Body body: CUser_StudentNoticeAuditRequest,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>




    /**
     * Status is sent as a String here, whereas notice type filters elsewhere are Int.
     */
    @GET("https://api.service.example/teacherapp/api/StudentNotice/GetLeaveList")
    fun getLeaveList(
        @Query("Status") Status: String,
        @Query("ClassId") ClassId: String,
        @Query("Date") Date: Long,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudenNoticeResponse>>>


    /**
     * Neither logging call declares an Authorization header, so these requests go out without the
     * token.
     */
    @POST("https://api.service.example/applog/success")
    fun postPushLog(
        @Body body: AppLog
    ): Observable<BaseResponse<String>>

    /**
     * The body is a raw String, and how it is serialised depends on the converter configured on
     * the Retrofit instance. The response type is Any, so callers get no typed payload.
     */
    @POST("https://log.service.example/app-log")
    fun postLog(
        @Body body: String
    ): Observable<BaseResponse<Any>>


    /**
     * From here on the paths begin with a slash. Retrofit resolves such a path against the base
     * URL's host and drops any path part of that base URL.
     */
    @GET("/teacherapp/api/StudentNotice/GetNotReadCount")
    fun getTecherMsgCount(
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<NotReadNumber>>

    @GET("/teacherapp/api/StudentNotice/GetList")
    fun getTecherMsgList(
        @Query("NoticeType") NoticeType:Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentNoticeResponse>>>

    /**
     * Index and Size page through the message list and have no defaults, so every call must supply
     * both.
     */
    @GET("/teacherapp/api/StudentNotice/NoticeTypesList")
    fun getTecherMsgListNew(
        @Query("Index") Index:Int,
        @Query("Size") Size:Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<ArrayList<CUser_StudentMessage>>>

    /**
     * The Type segment marks every message of that type as read, while postTeacherMsgReadByID
     * below marks one message by numeric ID. Both return a String payload.
     */
    @POST("/teacherapp/api/StudentNotice/ReadMessageByType/{Type}")
    fun postTecherMsgRead(
        @Path("Type") Type:String,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>


    @POST("/teacherapp/api/StudentNotice/ReadMessage/{ID}")
    fun postTeacherMsgReadByID(
        @Path("ID") ID:Int,
        @Header("Authorization") token: String = App.instance.token
    ): Observable<BaseResponse<String>>
}
