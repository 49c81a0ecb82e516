/*
 * Reads the app's main colour resources into int fields through App.instance's application
 * context. The values are resolved once, when the companion is first used, so App.instance must be
 * ready by then.
 */
package com.zx.xiaohui.base

import androidx.core.content.ContextCompat
import com.zx.xiaohui.App
import com.zx.xiaohui.R

class QijinColor {
    //通过context取得 val
    companion object{
        /**
         * Fixed at first load; later configuration changes do not update these values.
         */
        val mainWhite = ContextCompat.getColor(App.instance.applicationContext,R.color.mainwhite);
        val mainBlack = ContextCompat.getColor(App.instance.applicationContext,R.color.mainblack);
        val mainBlue = ContextCompat.getColor(App.instance.applicationContext,R.color.mainblue);
        val mainGray = ContextCompat.getColor(App.instance.applicationContext,R.color.maingray);
        val mainMale = ContextCompat.getColor(App.instance.applicationContext,R.color.mainmale);
        val mainFemale = ContextCompat.getColor(App.instance.applicationContext,R.color.mainfemale);
        val mainRed= ContextCompat.getColor(App.instance.applicationContext,R.color.mainred);
        val mainGreen = ContextCompat.getColor(App.instance.applicationContext,R.color.maingreen);
        val mainBackground = ContextCompat.getColor(App.instance.applicationContext,R.color.mainbackground);
        val mainNormal = ContextCompat.getColor(App.instance.applicationContext,R.color.mainnormal);
    }

}
