/*
 * Unwraps BaseResponse envelopes into their data and turns every failure into ApiException. A
 * SUCCESS code emits data, while a "401" or any other code becomes an error. onErrorResumeNext
 * then maps HTTP errors and other throwables and passes ApiExceptions through as they are.
 * dispatchDefault and dispatchAsync differ only in that the first delivers its results on the
 * Android main thread.
 */
package com.zx.xiaohui.base

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.zx.xiaohui.App
import com.zx.xiaohui.helper.ActivityMessageEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

/**
 *分发通用异常
 */
fun <T> Observable<BaseResponse<T>>.dispatchDefault(): Observable<T> {
    // The request runs on an io thread, and the final observeOn hands items and errors to the main
    // thread, where views may be touched.
    return this.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .flatMap { e ->
                when {
                    e.code == "SUCCESS" -> {
                        // For a SUCCESS with null data, empty() is called on the envelope before
                        // data is read again, so data must be non-null by then for an item to be
                        // emitted.
                        if (e.data == null) {
                            e.empty()
                            return@flatMap Observable.just(e.data!!)
                        }
                        return@flatMap Observable.just(e.data!!)
                    }
                    // These errors pass through onErrorResumeNext below unchanged.
                    e.code == "401" -> return@flatMap Observable.error<T>(ApiException(401, e.msg!!))
                    else -> return@flatMap Observable.error<T>(ApiException(500, e.msg!!))
                }
            }
            .onErrorResumeNext(Function<Throwable, Observable<T>> { throwable ->
                //打印错误信息
                when (throwable) {
                    is ApiException -> return@Function Observable.error<T>(throwable)
                    is HttpException -> {
                        // string() consumes the error body, so it is read once here and the same
                        // text is reused by every check below.
                        val errorBodyString = throwable.response()!!.errorBody()!!.string()
                        return@Function if (errorBodyString.isEmpty()) {
                            // An empty error body falls back to the HttpException's own
                            // status-line message, with code 500 in msg.
                            Observable.error(ApiException(500, throwable.message!!))
                        } else {
                            Log.i("HTTPERROR", errorBodyString)
                            // A 401 whose body contains the marker text calls
                            // App.instance.clearExpectLoading. It then posts a sticky
                            // OtherLocationLoginEvent carrying the body's msg, or "" when msg is
                            // absent, so a subscriber that registers later still receives it.
                            if (throwable.code() == 401 && errorBodyString.contains("别处登录")) {
                                App.instance.clearExpectLoading()
                                EventBus.getDefault().postSticky(ActivityMessageEvent.OtherLocationLoginEvent(Gson().fromJson(errorBodyString, BaseResponse::class.java).msg
                                        ?: ""))
                                Observable.error(ApiException(401, throwable.message!!))
                            } else {
                                // Other bodies are parsed as ApiException JSON; only msg is kept,
                                // and the HTTP status supplies the code. A body that isn't JSON (a
                                // gateway's HTML page) keeps the HTTP status line as the message.
                                val msg = try { Gson().fromJson(errorBodyString, ApiException::class.java).msg } catch (e: JsonParseException) { throwable.message }
                                // For example, a 403 with body {"msg":"denied"} ends with msg
                                // "errcode:403denied", code "FAIL" and the HttpException as
                                // errorCause.
                                Observable.error(ApiException(throwable.code(), msg, throwable))
                            }
                        }
                    }
                    else -> return@Function Observable.error<T>(ApiException(500, throwable.message!!))
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
}

/**
 *分发通用异常
 */
fun <T> Observable<BaseResponse<T>>.dispatchAsync(): Observable<T> {
    // Uses the same unwrapping and error mapping as dispatchDefault, but without observeOn, so
    // items and errors reach subscribers on the emitting thread rather than the main thread.
    return this.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .flatMap { e ->
                when {
                    e.code == "SUCCESS" -> {
                        if (e.data == null) {
                            e.empty()
                            return@flatMap Observable.just(e.data!!)
                        }
                        return@flatMap Observable.just(e.data!!)
                    }
                    e.code == "401" -> return@flatMap Observable.error<T>(ApiException(401, e.msg!!))
                    else -> return@flatMap Observable.error<T>(ApiException(500, e.msg!!))
                }
            }
            .onErrorResumeNext(Function<Throwable, Observable<T>> { throwable ->
                //打印错误信息
                when (throwable) {
                    is ApiException -> return@Function Observable.error<T>(throwable)
                    is HttpException -> {
                        val errorBodyString = throwable.response()!!.errorBody()!!.string()
                        return@Function if (errorBodyString.isEmpty()) {
                            Observable.error(ApiException(500, throwable.message!!))
                        } else {
                            Log.i("HTTPERROR", errorBodyString)
                            if (throwable.code() == 401 && errorBodyString.contains("别处登录")) {
                                App.instance.clearExpectLoading()
                                EventBus.getDefault().postSticky(ActivityMessageEvent.OtherLocationLoginEvent(Gson().fromJson(errorBodyString, BaseResponse::class.java).msg
                                        ?: ""))
                                Observable.error(ApiException(401, throwable.message!!))
                            } else {
                                val msg = try { Gson().fromJson(errorBodyString, ApiException::class.java).msg } catch (e: JsonParseException) { throwable.message }
                                Observable.error(ApiException(throwable.code(), msg, throwable))
                            }
                        }
                    }
                    else -> return@Function Observable.error<T>(ApiException(500, throwable.message!!))
                }
            })
}
