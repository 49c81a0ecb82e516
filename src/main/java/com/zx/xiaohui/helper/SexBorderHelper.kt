/*
 * Picks QijinColor's male or female main colour for a border.
 */
package com.zx.xiaohui.helper

import com.zx.xiaohui.base.QijinColor

object SexBorderHelper {
    fun getBorderColor(isMale:Boolean):Int{
        return if(isMale) QijinColor.mainMale else QijinColor.mainFemale
    }
}
