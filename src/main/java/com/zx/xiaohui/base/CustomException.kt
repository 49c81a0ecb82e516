/*
 * Maps a Throwable from a network call to an ApiException that carries a numeric code, the
 * original message and the cause. The checks run in a fixed order, the first matching type wins,
 * and anything unmatched becomes code 1000. Every non-HTTP case pairs its code with a fixed
 * Chinese message passed to msg, while HTTP errors take their code from the status and their text
 * from the response body.
 */
package com.zx.xiaohui.base

import android.net.ParseException
import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

class CustomException {
    companion object {

        /**
         * Declared to throw IOException because reading the error body with string() can throw it,
         * and this method does not catch that exception.
         */
        @Throws(IOException::class)
        fun handleException(e: Throwable): ApiException {
            val ex: ApiException
            if (e is HttpException) {
                // The code is the HTTP status, and the message is parsed from the error body
                // through NetException; a body that isn't JSON keeps the HTTP status line. The !!
                // operators throw NullPointerException when the response or its error body is null.
                ex = ApiException(
                        e.code(),
                        try { Gson().fromJson(e.response()!!.errorBody()!!.string(), NetException::class.java).ExceptionMessage } catch (je: JsonParseException) { e.message },
                        e
                )
                return ex
            } else if (e is JSONException || e is ParseException) {
                // JSON failures and android.net parse failures share code 1001.
                ex = ApiException(1001, e.message, e)
                ex.msg("解析错误")
                return ex
            } else if (e is ConnectException) {
                ex = ApiException(1002, e.message, e)
                ex.msg("连接失败")
                return ex
            } else if (e is SSLHandshakeException) {
                // A handshake failure is 1005, while CertPathValidatorException and
                // SSLPeerUnverifiedException below both use 1007, so callers can only tell those
                // two apart by the message or the cause.
                ex = ApiException(1005, e.message, e)
                ex.msg("证书验证失败")
                return ex
            } else if (e is CertPathValidatorException) {
                ex = ApiException(1007, e.message, e)
                ex.msg("证书路径没找到")
                return ex
            } else if (e is SSLPeerUnverifiedException) {
                ex = ApiException(1007, e.message, e)
                ex.msg("无有效的SSL证书")
                return ex
            } else if (e is ConnectTimeoutException) {
                // Connect timeouts and socket timeouts share code 1006 and the same message.
                ex = ApiException(1006, e.message, e)
                ex.msg("连接超时")
                return ex
            } else if (e is SocketTimeoutException) {
                ex = ApiException(1006, e.message, e)
                ex.msg("连接超时")
                return ex
            } else if (e is ClassCastException) {
                ex = ApiException(1008, e.message, e)
                ex.msg("类型转换出错")
                return ex
            } else if (e is NullPointerException) {
                // A NullPointerException is the only case mapped to a negative code, -100.
                ex = ApiException(-100, e.message, e)
                ex.msg("数据有空")
                return ex
            } else if (e is UnknownHostException) {
                // An unresolved host reuses 404, the same number as an HTTP Not Found status,
                // although no HTTP response exists here; check the cause's type if the two must be
                // told apart.
                ex = ApiException(404, e.message, e)
                ex.msg("服务器地址未找到,请检查网络或Url")
                return ex
            } else {

                // Fallback for every other Throwable, including IOException types not matched
                // above.
                ex = ApiException(1000, e.message, e)
                ex.msg("未知异常")
                return ex
            }


        }
    }


}
