/*
 * ViewPager whose swipe paging is off by default. Both touch handlers report events as unhandled
 * until setPagingEnabled(true) is called, so pages change only from code.
 */
package com.zx.xiaohui.helper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context?, attrs: AttributeSet?): ViewPager(context!!, attrs) {

    /**
     * Starts false, so a new pager ignores swipes. Both touch overrides read this flag on every
     * event.
     */
    private var swipeEnabled: Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            return super.onTouchEvent(event)
        }
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        return false
    }

    fun setPagingEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
