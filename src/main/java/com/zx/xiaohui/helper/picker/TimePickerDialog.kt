package com.zx.xiaohui.helper.picker

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener
import java.util.Calendar

/**
 * 日期时间选择对话框: 按 Type 显示年/月/日/时/分滚轮, 限定在 [min, max] 之间
 */
class TimePickerDialog : DialogFragment() {
    private var callBack: OnDateSetListener? = null
    private var cyclic = true
    private var minMillseconds = 0L
    private var maxMillseconds = System.currentTimeMillis() + 100L * 365 * 24 * 3600 * 1000
    private var currentMillseconds = System.currentTimeMillis()
    private var title = "选择时间"
    private var type = Type.ALL
    private var themeColor = Color.parseColor("#4058F6")
    private var normalColor = Color.GRAY
    private var selectorColor = Color.parseColor("#4058F6")
    private var textSize = 16

    private val current = Calendar.getInstance()
    private val pickers = LinkedHashMap<Int, NumberPicker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = context.resources.displayMetrics.density
        val pad = (12 * density).toInt()
        fun label(text: String, color: Int) = TextView(context).apply {
            this.text = text
            setTextColor(color)
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
        }

        val bar = LinearLayout(context)
        bar.setBackgroundColor(themeColor)
        bar.addView(label("取消", Color.WHITE).apply { setOnClickListener { dismiss() } })
        bar.addView(label(title, Color.WHITE), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(label("确定", Color.WHITE).apply { setOnClickListener { sure() } })

        val wheels = LinearLayout(context)
        wheels.gravity = Gravity.CENTER
        current.timeInMillis = currentMillseconds.coerceIn(minMillseconds, maxMillseconds)
        val fields = when (type) {
            Type.ALL -> listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
            Type.YEAR_MONTH_DAY -> listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH)
            Type.MONTH_DAY_HOUR_MIN -> listOf(Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE)
        }
        pickers.clear()
        for (field in fields) {
            val picker = NumberPicker(context)
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.setFormatter { if (field == Calendar.MONTH) "%02d".format(it + 1) else if (field == Calendar.YEAR) "$it" else "%02d".format(it) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.textColor = selectorColor
                picker.textSize = textSize * density
            }
            picker.setOnValueChangedListener { _, _, value -> select(field, value) }
            pickers[field] = picker
            wheels.addView(picker)
            wheels.addView(label(UNITS.getValue(field), normalColor))
        }
        refresh()

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        root.addView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(wheels, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    /** 改一列: 日超出新月份天数时取该月最后一天, 再限定在 [min, max] */
    private fun select(field: Int, value: Int) {
        val day = current.get(Calendar.DAY_OF_MONTH)
        current.set(Calendar.DAY_OF_MONTH, 1)
        current.set(field, value)
        if (field != Calendar.DAY_OF_MONTH) current.set(Calendar.DAY_OF_MONTH, minOf(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)))
        current.timeInMillis = current.timeInMillis.coerceIn(minMillseconds, maxMillseconds)
        refresh()
    }

    /** 每列的范围: 前面各列都等于最小(大)时间时, 本列从最小(到最大)时间的值起(止) */
    private fun refresh() {
        val min = Calendar.getInstance().apply { timeInMillis = minMillseconds }
        val max = Calendar.getInstance().apply { timeInMillis = maxMillseconds }
        var atMin = true
        var atMax = true
        for (field in UNITS.keys) {
            val value = current.get(field)
            pickers[field]?.apply {
                minValue = 0
                maxValue = if (atMax) max.get(field) else current.getActualMaximum(field)
                minValue = if (atMin) min.get(field) else current.getActualMinimum(field)
                wrapSelectorWheel = cyclic
                this.value = value
            }
            atMin = atMin && value == min.get(field)
            atMax = atMax && value == max.get(field)
        }
    }

    private fun sure() {
        callBack?.onDateSet(this, current.timeInMillis)
        callBack?.onSure(this, current.timeInMillis)
        dismiss()
    }

    class Builder {
        private val dialog = TimePickerDialog()

        fun setCallBack(listener: OnDateSetListener) = apply { dialog.callBack = listener }
        fun setCyclic(cyclic: Boolean) = apply { dialog.cyclic = cyclic }
        fun setMinMillseconds(millseconds: Long) = apply { dialog.minMillseconds = millseconds }
        fun setMaxMillseconds(millseconds: Long) = apply { dialog.maxMillseconds = millseconds }
        fun setCurrentMillseconds(millseconds: Long) = apply { dialog.currentMillseconds = millseconds }
        fun setTitle(title: String) = apply { dialog.title = title }
        fun setType(type: Type) = apply { dialog.type = type }
        fun setThemeColor(color: Int) = apply { dialog.themeColor = color }
        fun setWheelItemTextNormalColor(color: Int) = apply { dialog.normalColor = color }
        fun setWheelItemTextSelectorColor(color: Int) = apply { dialog.selectorColor = color }
        fun setWheelItemTextSize(size: Int) = apply { dialog.textSize = size }
        fun build() = dialog
    }

    private companion object {
        val UNITS = linkedMapOf(
            Calendar.YEAR to "年", Calendar.MONTH to "月", Calendar.DAY_OF_MONTH to "日",
            Calendar.HOUR_OF_DAY to "时", Calendar.MINUTE to "分"
        )
    }
}
