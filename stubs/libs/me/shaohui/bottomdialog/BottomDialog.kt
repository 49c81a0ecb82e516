// Stand-in for shaohui's BottomDialog: a DialogFragment at the bottom of the screen that inflates the given layout and hands it to the view listener.
package me.shaohui.bottomdialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the layout full width at the window's bottom, without the library's slide-in animation.
 */
class BottomDialog : DialogFragment() {
    fun interface ViewListener {
        fun bindView(v: View)
    }

    private var manager: FragmentManager? = null
    private var layoutRes = 0
    private var viewListener: ViewListener? = null
    private var cancelOutside = true
    private var dimAmount = 0.2f
    private var dialogTag = "bottom_dialog"

    fun setLayoutRes(@LayoutRes res: Int) = apply { layoutRes = res }
    fun setViewListener(listener: ViewListener) = apply { viewListener = listener }
    fun setCancelOutside(cancel: Boolean) = apply { cancelOutside = cancel }
    fun setDimAmount(dim: Float) = apply { dimAmount = dim }
    fun setTag(tag: String) = apply { dialogTag = tag }

    fun show(): BottomDialog {
        show(manager!!, dialogTag)
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fields are not saved, so a recreated dialog has no layout and dismisses itself; the
        // library restores its layout.
        if (layoutRes == 0) {
            dismissAllowingStateLoss()
            return null
        }
        val v = inflater.inflate(layoutRes, container, false)
        viewListener?.bindView(v)
        return v
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        val dim = dimAmount
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(dim)
        }
    }

    companion object {
        @JvmStatic fun create(manager: FragmentManager) = BottomDialog().also { it.manager = manager }
    }
}
