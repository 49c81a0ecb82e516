package com.zx.xiaohui.base

import androidx.core.content.ContextCompat
import com.zx.xiaohui.App
import com.zx.xiaohui.R

class QijinColor {
    //通过context取得 val
    companion object{
        /**
         * Each color is read once, from the application context, when the companion is first used.
         * App.instance must be set by then, and later configuration changes don't update these
         * values.
         */
        val MainWhite = ContextCompat.getColor(App.instance.applicationContext,R.color.mainwhite);
        val MainBlack = ContextCompat.getColor(App.instance.applicationContext,R.color.mainblack);
        val MainBlue = ContextCompat.getColor(App.instance.applicationContext,R.color.mainblue);
        val MainGray = ContextCompat.getColor(App.instance.applicationContext,R.color.maingray);
        val MainMale = ContextCompat.getColor(App.instance.applicationContext,R.color.mainmale);
        val MainFemale = ContextCompat.getColor(App.instance.applicationContext,R.color.mainfemale);
        val MainRed= ContextCompat.getColor(App.instance.applicationContext,R.color.mainred);
        val MainGreen = ContextCompat.getColor(App.instance.applicationContext,R.color.maingreen);
        val MainBackground = ContextCompat.getColor(App.instance.applicationContext,R.color.mainbackground);
        val MainNormal = ContextCompat.getColor(App.instance.applicationContext,R.color.mainnormal);
    }

}
