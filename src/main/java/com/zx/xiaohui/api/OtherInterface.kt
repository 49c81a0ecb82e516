/*
 * Declares a Retrofit POST endpoint that sends a PushCreateRequest body with an Authorization
 * header.
 */
package com.zx.xiaohui.api

import com.zx.xiaohui.base.BaseResponse
import com.zx.xiaohui.model.PushCreateRequest
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface OtherInterface {
    // 极光多对多推送
    @POST("https://api.example/api/v1/alarm/push/jiguang/list/inside")
    fun umengPushMultiMessage(@Body body: PushCreateRequest, @Header("Authorization") token: String = "YOUR_AUTH_TOKEN"): Observable<BaseResponse<Any>>
}
