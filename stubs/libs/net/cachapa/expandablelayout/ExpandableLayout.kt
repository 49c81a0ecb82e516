// Stand-in for cachapa's ExpandableLayout: a FrameLayout that shows its content when expanded and hides it when collapsed (no animation); starts collapsed.
package net.cachapa.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        visibility = GONE
    }

    fun setExpanded(expand: Boolean) {
        visibility = if (expand) VISIBLE else GONE
    }
}
