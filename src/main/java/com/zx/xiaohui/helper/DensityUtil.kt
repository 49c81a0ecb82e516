/*
 * Converts between dp and pixels using the display density from the given context's resources.
 */
package com.zx.xiaohui.helper

import android.content.Context

class DensityUtil {
    companion object {
        fun dip2px(context: Context, dpValue: Float): Int {
            // Adding 0.5f before truncating rounds to the nearest pixel: 10 dp at density 1.5
            // gives 15.5, then 15. Any Throwable yields 0.
            return try {
                val scale =  context.resources.displayMetrics.density
                (dpValue * scale + 0.5f).toInt()
            } catch (th:Throwable){
                0
            }
        }

        /**
         * 根据手机的分辨率将像素单位转换成dip的单位
         */
        fun px2dip(px: Int, context: Context): Float {
            val scale = context.resources.displayMetrics.density
            return px / scale
        }
    }
}
