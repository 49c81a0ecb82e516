/*
 * Offers debug log calls taking a caller class, optional key and values.
 */
package com.zx.xiaohui.helper

/**
 * @功能:  调试输出
 */
object Zprint {

    fun log(`object`: Class<*>, key: String, vararg out: Any?) {
    }


    fun log(`object`: Class<*>, vararg out: Any?) {
    }

}
