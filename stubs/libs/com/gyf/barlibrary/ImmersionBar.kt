// Stand-in for ImmersionBar 2.x (status/navigation bar styling): the builder keeps what it is given; the app never calls init(), so nothing is applied.
package com.gyf.barlibrary

import android.app.Activity

class ImmersionBar private constructor(val activity: Activity) {
    var alpha = 0f
    var darkFont = false
    var darkNavigationIcon = false

    fun transparentStatusBar() = apply { this.alpha = 0f }
    fun autoStatusBarDarkModeEnable(enable: Boolean, tintAlpha: Float) = this
    fun autoNavigationBarDarkModeEnable(enable: Boolean, tintAlpha: Float) = this
    fun navigationBarDarkIcon(dark: Boolean) = apply { darkNavigationIcon = dark }
    fun statusBarAlpha(alpha: Float) = apply { this.alpha = alpha }
    fun statusBarDarkFont(dark: Boolean) = apply { darkFont = dark }
    fun flymeOSStatusBarFontColor(color: Int) = this

    companion object {
        @JvmStatic fun with(activity: Activity) = ImmersionBar(activity)
    }
}
