/*
 * Builds bottom-sheet pickers: a string wheel whose chosen index is passed to a callback, and a
 * preset year-month-day time picker builder. The string picker stores its dialog in the shared
 * companion field, so the commit button can dismiss it after reporting the index. The date helper
 * only configures and returns the builder, leaving building and showing to the caller.
 */
package com.zx.xiaohui.helper.bottom

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.zx.xiaohui.R
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zyyoona7.wheel.WheelView
import java.util.Date
import me.shaohui.bottomdialog.BottomDialog

/**
 * @功能:  底部弹层 助手
 */
class BottomDialogHelper {
    companion object {
        fun showSelectClass(manager: FragmentManager, list: List<String>, currentSel: Int, callback: (selNum: Int) -> Unit) {
            dialog = BottomDialog.create(manager)
                .setLayoutRes(R.layout.dialog_string_simple)
                .setCancelOutside(true)
                .setTag("default")
                .setViewListener { view ->
                    val wheel = view!!.findViewById(R.id.simple_wheel) as WheelView<String>
                    wheel.setData(list)
                    // Any index of zero or below, such as -1 for no prior choice, starts the wheel
                    // at the first item.
                    if (currentSel <= 0) {
                        wheel.setSelectedItemPosition(0)
                    } else {
                        wheel.setSelectedItemPosition(currentSel)
                    }
                    val btn = view.findViewById(R.id.simple_commit_btn) as Button
                    // The wheel position is read at click time, so the callback gets the
                    // scrolled-to index rather than currentSel.
                    btn.setOnClickListener { v: View? ->
                        callback(wheel.getSelectedItemPosition())
                        dialog?.dismiss()
                    }
                }
                .show()
        }


        /**
         * Holds the most recently shown string picker, which is what the commit button dismisses
         * when clicked.
         */
        var dialog: BottomDialog? = null
        /**
         * Converts the three dates to epoch milliseconds through Date.time, and applies the shared
         * blue and gray theme colors to the wheels.
         */
        fun showSelectDate(selDate: Date, minDate: Date, maxDate: Date): TimePickerDialog.Builder {
            return TimePickerDialog.Builder()
                .setCyclic(false)
                .setMinMillseconds(minDate.time)
                .setMaxMillseconds(maxDate.time)
                .setCurrentMillseconds(selDate.time)
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(QijinColor.mainBlue)
                .setWheelItemTextNormalColor(QijinColor.mainGray)
                .setWheelItemTextSelectorColor(QijinColor.mainBlue)
                .setWheelItemTextSize(18)
        }
    }
}
