/*
 * Wraps RxJava timers whose callbacks run on the Android main thread. The latest subscription is
 * stored in one Disposable field so that cancel() can stop it. Every call to once, timer or
 * interval replaces that field, so cancel() reaches only the most recent subscription. The
 * interval method returns this, which lets a caller keep the instance and cancel the repeating
 * timer later.
 */
package com.zx.xiaohui.helper

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RxTimer {
    private var mDisposable: Disposable? = null
    /**
     * 延时执行
     */
    fun once(delay: Long, action: () -> Unit) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d
                }

                override fun onNext(t: Long) {
                    action()
                    // The timer completes after its single emission, so disposing here only makes
                    // the end explicit.
                    cancel()
                }

                override fun onError(e: Throwable) {
                    cancel()
                }

                override fun onComplete() {
                    cancel()
                }

            })
    }

    /**
     * 延时执行
     */
    fun timer(milliSeconds: Long, rxAction: RxAction?) {
        Observable.timer(milliSeconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d

                }

                override fun onNext(t: Long) {
                    // Observable.timer emits 0L once, so the value passed to action is always 0.
                    rxAction?.action(t)
                }

                override fun onError(e: Throwable) {
                    cancel()
                }

                override fun onComplete() {
                    cancel()
                }

            })
    }

    /**
     * 循环执行
     */
    fun interval(milliSeconds: Long, rxAction: (Long) -> Unit): RxTimer {
        Observable.interval(milliSeconds, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mDisposable = d

                }

                override fun onNext(t: Long) {
                    // Ticks count up from 0, and the first tick arrives one period after
                    // subscribing.
                    rxAction(t)
                }

                // An interval never completes by itself, so only cancel() stops it.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
        return this
    }

    fun cancel() {
        if (mDisposable != null) {
            if (!mDisposable!!.isDisposed) mDisposable!!.dispose()
        }
    }

    interface RxAction {
        fun action(number: Long)
    }
}
