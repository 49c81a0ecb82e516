// Stand-in for cpiz BubbleView (bubble layouts and their popup window): a plain layout and a PopupWindow placed beside its anchor.
package com.cpiz.android.bubbleview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow

interface BubbleStyle

open class BubbleLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), BubbleStyle

/** Where the bubble sits relative to its anchor. */
class RelativePos(val horizontalRelate: Int, val verticalRelate: Int) {
    companion object {
        const val CENTER_HORIZONTAL = 0
        const val TO_LEFT_OF = 1
        const val TO_RIGHT_OF = 2
        const val ALIGN_LEFT = 3
        const val ALIGN_RIGHT = 4
        const val CENTER_VERTICAL = 0
        const val ABOVE = 1
        const val BELOW = 2
        const val ALIGN_TOP = 3
        const val ALIGN_BOTTOM = 4
    }
}

class BubblePopupWindow(contentView: View, val bubble: BubbleStyle) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    private val handler = Handler(Looper.getMainLooper())
    private val dismissRunnable = Runnable { dismiss() }
    private var delay = 0L

    init {
        setBackgroundDrawable(ColorDrawable(0))
    }

    fun setCancelOnTouch(cancel: Boolean) {
        contentView.setOnClickListener(if (cancel) View.OnClickListener { dismiss() } else null)
    }

    fun setCancelOnTouchOutside(cancel: Boolean) {
        isOutsideTouchable = cancel
        isFocusable = cancel
    }

    fun setCancelOnLater(delayMillis: Long) {
        delay = delayMillis
    }

    fun showArrowTo(anchor: View?, pos: RelativePos, marginH: Int, marginV: Int) {
        if (anchor == null) return
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val w = contentView.measuredWidth
        val h = contentView.measuredHeight
        val loc = IntArray(2)
        anchor.getLocationInWindow(loc)
        val x = when (pos.horizontalRelate) {
            RelativePos.TO_LEFT_OF -> loc[0] - w - marginH
            RelativePos.TO_RIGHT_OF -> loc[0] + anchor.width + marginH
            RelativePos.ALIGN_LEFT -> loc[0] + marginH
            RelativePos.ALIGN_RIGHT -> loc[0] + anchor.width - w - marginH
            else -> loc[0] + (anchor.width - w) / 2
        }
        val y = when (pos.verticalRelate) {
            RelativePos.ABOVE -> loc[1] - h - marginV
            RelativePos.BELOW -> loc[1] + anchor.height + marginV
            RelativePos.ALIGN_TOP -> loc[1] + marginV
            RelativePos.ALIGN_BOTTOM -> loc[1] + anchor.height - h - marginV
            else -> loc[1] + (anchor.height - h) / 2
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
        handler.removeCallbacks(dismissRunnable)
        if (delay > 0) handler.postDelayed(dismissRunnable, delay)
    }

    override fun dismiss() {
        handler.removeCallbacks(dismissRunnable)
        super.dismiss()
    }
}
