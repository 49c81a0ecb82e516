/*
 * Builds a plain Dialog with no title around a layout supplied by the subclass. The window
 * background is transparent and outside taps do not cancel it. onCreateDialog inflates the layout
 * into mView and then calls initView and initData in that order, so subclasses can look up views
 * from mView in both. saveData runs whenever the fragment's view is destroyed.
 */
package com.zx.xiaohui.helper.picker.dialog.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment

abstract class AbstractCustomDialogFragment : DialogFragment() {

    protected var mView: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mView = LayoutInflater.from(context).inflate(setContentViewLayout(), null)
        // A tap on the root view that no child consumes dismisses the dialog, even though
        // outside-touch cancelling is turned off below.
        mView?.setOnClickListener { dismiss() }
        dialog.setContentView(mView!!)
        initView()
        initData()

        // 点击空白调是否退出
        dialog.setCanceledOnTouchOutside(false)
        // 设置 dialog 的背景为透明
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogWindow = dialog.window!!
        val lp = dialogWindow.attributes
        dialog.window!!.attributes = lp
        return dialog
    }

    /**
     * 设置 Dialog 的布局
     */
    abstract fun setContentViewLayout(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun saveData()

    override fun onDestroyView() {
        // Subclass state is saved before the superclass starts tearing down the view.
        saveData()
        super.onDestroyView()
    }

}
