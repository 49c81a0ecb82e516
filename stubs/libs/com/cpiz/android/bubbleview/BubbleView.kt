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

/** Where the bubble sits relative to its anchor; the app asks for (4, 2): right edges aligned, below it. */
class RelativePos(val horizontalRelate: Int, val verticalRelate: Int)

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

    /** Shows the bubble at the app's one placement: below [anchor], right edges aligned, moved by the margins. */
    fun showArrowTo(anchor: View?, pos: RelativePos, marginH: Int, marginV: Int) {
        if (anchor == null) return
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val loc = IntArray(2)
        anchor.getLocationInWindow(loc)
        showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] + anchor.width - contentView.measuredWidth - marginH, loc[1] + anchor.height + marginV)
        handler.removeCallbacks(dismissRunnable)
        if (delay > 0) handler.postDelayed(dismissRunnable, delay)
    }

    override fun dismiss() {
        handler.removeCallbacks(dismissRunnable)
        super.dismiss()
    }
}
