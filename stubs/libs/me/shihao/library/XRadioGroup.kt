// Stand-in for shihao's XRadioGroup: a LinearLayout that keeps one RadioButton checked among those nested at any depth.
package me.shihao.library

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * Only radio buttons present when inflation finishes are hooked and grouped; buttons added later
 * are not, unlike the library, which also groups buttons added at run time.
 */
class XRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: XRadioGroup, checkedId: Int)
    }

    var checkedRadioButtonId = View.NO_ID
        private set
    private var listener: OnCheckedChangeListener? = null
    private var updating = false

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked && !updating) check(button.id)
    }

    fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) { listener = l }

    fun check(id: Int) {
        if (id == checkedRadioButtonId) return
        updating = true
        forEachRadio { it.isChecked = it.id == id }
        updating = false
        checkedRadioButtonId = id
        listener?.onCheckedChanged(this, id)
    }

    private fun forEachRadio(group: ViewGroup = this, action: (RadioButton) -> Unit) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RadioButton) action(child) else if (child is ViewGroup) forEachRadio(child, action)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        forEachRadio {
            if (it.id == View.NO_ID) it.id = View.generateViewId()
            it.setOnCheckedChangeListener(childListener)
            if (it.isChecked) { checkedRadioButtonId = View.NO_ID; check(it.id) }
        }
    }
}
