/*
 * Extends SeekBar so that press and move events still drive normal dragging. On release, it calls
 * the callback registered with setThumbClick only when the lift point falls inside the thumb's
 * horizontal and vertical bounds.
 */
package com.zx.xiaohui.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class SeekbarWithThumbTouch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var thumbCall: (() -> Unit)? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> super.onTouchEvent(event)
            MotionEvent.ACTION_MOVE -> super.onTouchEvent(event)
            // The release event is not passed to super.
            MotionEvent.ACTION_UP -> {
                val bounds = thumb.bounds
                if (isClickThumb(event, bounds)) {
                    thumbCall?.invoke()
                }
            }
        }
        // The method returns true for every action, so this view keeps receiving the rest of the
        // gesture.
        return true
    }

    private fun isClickThumb(event: MotionEvent, rect: Rect): Boolean {
        val x = event.x
        val y = event.y
        // Moves the thumb's left edge into touch coordinates. For example, rect.left 100 with
        // thumbOffset 20 and paddingLeft 30 gives 110. The vertical check uses the bounds as they
        // are.
        val left = rect.left - thumbOffset + paddingLeft.toFloat()
        val right = left + rect.width()
        return left <= x && x <= right && y >= rect.top && y <= rect.bottom
    }

    fun setThumbClick(call: () -> Unit) {
        thumbCall = call
    }
}
