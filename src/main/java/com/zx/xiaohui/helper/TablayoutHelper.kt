/*
 * Spaces out a Material TabLayout's tabs by reaching its internal indicator strip through
 * reflection. setIndicator reads the slidingTabIndicator field from the TabLayout's class as a
 * LinearLayout and converts the given dip margins to pixels with dip2px. It then gives each child
 * tab an equal width plus those margins. No state is kept between calls.
 */
package com.zx.xiaohui.helper

import android.content.Context
import android.widget.LinearLayout

import com.google.android.material.tabs.TabLayout

import java.lang.reflect.Field

class TablayoutHelper {

    companion object {
        /**
         * Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dp gives 4.5
         * + 0.5 = 5 px.
         */
        private fun dip2px(context: Context?, dpValue: Int): Int {
            if (context == null) {
                throw NullPointerException()
            }
            val scale = context!!.getResources().getDisplayMetrics().density
            return (dpValue * scale + 0.5f).toInt()
        }

        fun setIndicator(context: Context?, tabs: TabLayout, leftDip: Int, rightDip: Int) {
            try {

                // The tab strip is not exposed publicly, so it is read through reflection
                val tabLayout = tabs!!.javaClass
                var tabStrip: Field? = null
                try {
                    tabStrip = tabLayout.getDeclaredField("slidingTabIndicator")
                    tabStrip!!.setAccessible(true)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                }

                var llTab: LinearLayout? = null
                try {
                    // If the field lookup failed, this NullPointerException is not caught by
                    // either handler and reaches the caller.
                    if (tabStrip == null) {
                        throw NullPointerException()
                    }
                    llTab = tabStrip!!.get(tabs) as LinearLayout
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

                val left = dip2px(context, leftDip)
                val right = dip2px(context, rightDip)

                if (llTab == null) {
                    throw NullPointerException()
                }

                var i = 0
                val len = llTab!!.getChildCount()
                while (i < len) {
                    val child = llTab!!.getChildAt(i)
                    child.setPadding(0, 0, 0, 0)
                    // A zero width with weight 1 splits the strip's width equally among the tabs,
                    // and the margins then apply inside each tab's share.
                    val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                    params.leftMargin = left
                    params.rightMargin = right
                    child.layoutParams = params
                    child.invalidate()
                    i++
                }


            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }
}
