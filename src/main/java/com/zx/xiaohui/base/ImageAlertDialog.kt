/*
 * Shows a centered alert dialog whose title, content, image, button text and handlers are gathered
 * through chained setters. The setters only store values in fields. onCreateDialog builds the
 * Dialog, then initView finds its views, initDialog copies the stored values into them and
 * initAction wires the buttons. The copy happens once, during creation, so every setter must be
 * called before show for its value to appear.
 */
package com.zx.xiaohui.base

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zx.xiaohui.R

/**
 * 基于DialogFragment封装对话框
 */
class ImageAlertDialog : DialogFragment() {

    /**
     * Created in onCreateDialog. Every view field and click listener refers to this instance, so
     * none of them can be used before the dialog exists.
     */
    private lateinit var myDialog: Dialog
    private lateinit var img_alert_title: TextView
    private lateinit var img_alert_content: TextView
    private lateinit var img_alert_ok: Button
    private lateinit var img_alert_close: ImageButton
    private lateinit var img_alert_img: ImageView
    private lateinit var img_alert_know: Button
    /**
     * The close button runs cancelHandler and the ok button runs okHandler, each after dismissing.
     * A tap outside the dialog dismisses it without running either.
     */
    private var cancelHandler: ((Dialog) -> Unit)? = null
    private var okHandler: ((Dialog) -> Unit)? = null
    /**
     * Defaults to false, so the second button stays invisible unless know() is called before the
     * dialog is created.
     */
    private var myKnowVisible: Boolean = false


    private var myTitle: String = "温馨提示"
    private var myDialogType: DialogType = DialogType.INFO
    private var myContent: SpannableString = SpannableString("")
    private var myOkText: String = "确认"
    private lateinit var content_layout: LinearLayout
    /**
     * Set only in onAttach, and only when the host is a BaseActivity. Because it is lateinit,
     * reading it in any other case throws.
     */
    lateinit var activity: BaseActivity

    fun title(title: String): ImageAlertDialog {
        this.myTitle = title
        return this
    }

    fun content(content: SpannableString): ImageAlertDialog {
        this.myContent = content
        return this
    }

    fun content(content: String): ImageAlertDialog {
        this.myContent = SpannableString(content)
        return this
    }

    fun okText(okText: String): ImageAlertDialog {
        this.myOkText = okText
        return this
    }

    /**
     * Returns Unit rather than the dialog, so it cannot sit in the middle of a setter chain.
     */
    fun know() {
        this.myKnowVisible = true
    }

    fun dialogType(type: DialogType): ImageAlertDialog {
        this.myDialogType = type
        return this
    }

    fun then(handler: (Dialog) -> Unit): ImageAlertDialog {
        this.okHandler = handler
        return this
    }

    /**
     * called when the close button is tapped
     */
    fun cancel(handler: (Dialog) -> Unit): ImageAlertDialog {
        this.cancelHandler = handler
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        myDialog = Dialog(requireActivity(), R.style.Theme_AppCompat_Light_Dialog)
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDialog.setContentView(R.layout.fragment_float)
        myDialog.setCanceledOnTouchOutside(true)
        val window = myDialog.window
        val params = window!!.attributes
        // Centers the window and lets its width wrap the layout instead of using the theme's
        // width.
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        // Color 0 is fully transparent, so the theme's window background is not drawn behind the
        // layout.
        window.setBackgroundDrawable(ColorDrawable(0))
        initView()
        return myDialog
    }

    /**
     * Looks up each view before initDialog and initAction use it. This runs once for each dialog
     * that onCreateDialog creates.
     */
    private fun initView() {
        img_alert_title = myDialog.findViewById(R.id.img_alert_title)
        img_alert_content = myDialog.findViewById(R.id.img_alert_content)
        img_alert_ok = myDialog.findViewById(R.id.img_alert_ok)
        img_alert_img = myDialog.findViewById(R.id.img_alert_img)
        img_alert_know = myDialog.findViewById(R.id.img_alert_know)
        img_alert_close = myDialog.findViewById(R.id.img_alert_close)
        content_layout = myDialog.findViewById(R.id.content_layout)
        initDialog()
        initAction()
    }

    private fun initAction() {
        img_alert_know.setOnClickListener { myDialog.dismiss() }

        img_alert_ok.setOnClickListener {
            // Dismisses before calling the handler, so the handler receives a dialog that is
            // already being dismissed.
            myDialog.dismiss()
            okHandler?.invoke(myDialog)
        }
        img_alert_close.setOnClickListener {
            myDialog.dismiss()
            cancelHandler?.invoke(myDialog)
        }
    }

    private fun initDialog() {
        img_alert_title.text = myTitle
        img_alert_content.text = myContent
        img_alert_know.text = "知道了"
        if (myKnowVisible) {
            img_alert_know.visibility = View.VISIBLE
        } else {
            // Unlike GONE, INVISIBLE still reserves the button's space in the layout.
            img_alert_know.visibility = View.INVISIBLE
        }
        initDialogType()
    }

    private fun initDialogType() {
        img_alert_ok.text = myOkText
        // Each of the six types picks its own image. Only NOTBIND also changes the layout.
        when (myDialogType) {
            DialogType.INFO -> {
                img_alert_img.setImageResource(R.mipmap.img_alert_info)
            }
            DialogType.ALARM -> {
                img_alert_img.setImageResource(R.mipmap.img_alert_alarm)
            }
            DialogType.FENCE -> {
                img_alert_img.setImageResource(R.mipmap.img_alert_fence)
            }
            DialogType.NOTBIND -> {
                img_alert_img.setImageResource(R.mipmap.tu)
                // Gives content_layout match-parent params in both directions and a top margin of
                // -20 pixels, which moves it upward. Each onCreateDialog inflates a fresh layout,
                // so this change does not carry over to the next dialog.
                var  params:LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0,-20,0,0)
                content_layout.layoutParams = params
            }
            DialogType.BATTERY -> {
                img_alert_img.setImageResource(R.mipmap.img_alert_battery)
            }
            DialogType.TEMPERATURE -> {
                img_alert_img.setImageResource(R.mipmap.img_alert_temperature)
            }
        }
    }

    /**
     * 弹出对话框类型：FENCE——围栏，ALARM——报警，INFO——其他
     */
    enum class DialogType {
        /**
         * Besides the three types named in the comment above, NOTBIND, BATTERY and TEMPERATURE
         * each select their own image in initDialogType.
         */
        ALARM, INFO, FENCE, NOTBIND, BATTERY, TEMPERATURE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity)
            this.activity = context
    }
}
