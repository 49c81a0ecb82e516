/*
 * Checks how dispatchDefault turns a stream of BaseResponse into its data or into an ApiException,
 * and how HTTP failures are mapped, including the sticky event posted when a 401 body says the
 * account logged in elsewhere. Before each test the io and main-thread schedulers are replaced by
 * trampoline, so work scheduled on either runs on the calling thread and test() can assert at
 * once. After each test both are restored. errorOf takes the one error the stream ended with and
 * casts it to ApiException.
 */
package com.zx.xiaohui.base

import com.zx.xiaohui.helper.ActivityMessageEvent
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class DispatchDefaultTest {
    @Before
    fun sync() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        // The plugin handlers are static, so without this reset the trampoline schedulers would
        // carry over into later tests in the same JVM.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * errors().single() fails the test if the stream ended with no error or with more than one,
     * and the cast fails if the error is not an ApiException.
     */
    private fun <T> errorOf(obs: Observable<BaseResponse<T>>) =
            obs.dispatchDefault().test().errors().single() as ApiException

    @Test
    fun codesMapToDataOrApiException() {
        Observable.just(BaseResponse("SUCCESS", null, 7)).dispatchDefault().test().assertValue(7)
        // A SUCCESS response with null data of type String yields an empty string rather than
        // null, which RxJava 2 could not emit through onNext.
        Observable.just(BaseResponse<String>("SUCCESS", null)).dispatchDefault().test().assertValue("")
        // "401" keeps its code; any other code is 500
        assertEquals("errcode:401令牌失效", errorOf(Observable.just(BaseResponse<Int>("401", "令牌失效"))).msg)
        // The message joins the errcode: prefix, the mapped code and the server's msg with no
        // separator, for example 500 and 参数错误.
        assertEquals("errcode:500参数错误", errorOf(Observable.just(BaseResponse<Int>("FAIL", "参数错误"))).msg)
    }

    @Test
    fun httpErrorsKeepStatusAndLoginElsewherePostsStickyEvent() {
        val body = """{"code":"401","msg":"您的账号已在别处登录"}"""
        // For HTTP 401 the ApiException keeps Retrofit's own message, "HTTP 401 Response.error()",
        // not the body's msg. The body's msg goes into a sticky OtherLocationLoginEvent, which a
        // subscriber that registers later still receives.
        val elsewhere = errorOf(Observable.error<BaseResponse<Int>>(HttpException(Response.error<Any>(401, body.toResponseBody(null)))))
        assertEquals("errcode:401HTTP 401 Response.error()", elsewhere.msg)
        assertEquals("您的账号已在别处登录",
                EventBus.getDefault().getStickyEvent(ActivityMessageEvent.OtherLocationLoginEvent::class.java).msg)

        // For a 400 with a JSON body, the msg is taken from the body and the HTTP status becomes
        // the code.
        val other = errorOf(Observable.error<BaseResponse<Int>>(HttpException(Response.error<Any>(400, """{"msg":"格式错误"}""".toResponseBody(null)))))
        assertEquals("errcode:400格式错误", other.msg)
        // A body that is not JSON, here an HTML page, falls back to the HttpException's own
        // message, with 502 as the code.
        val page = errorOf(Observable.error<BaseResponse<Int>>(HttpException(Response.error<Any>(502, "<html>Bad Gateway</html>".toResponseBody(null)))))
        assertEquals("errcode:502HTTP 502 Response.error()", page.msg)
    }
}
