/*
 * Shows the current user type stored on App.instance and lets the user flip it between Parents and
 * Teacher. onCreate picks the image and button label from App.instance.curUserType, treating any
 * value other than Parents as the teacher side. qiehuanshenfenClick opens a confirmation dialog
 * whose callback toggles that shared field, sets RESULT_OK and finishes, so the launching screen
 * can react to the change.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.ImageAlertDialog
import com.zx.xiaohui.model.UserType

class QieHuanShenFenActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qie_huan_shen_fen)
        val identityName = findViewById<TextView>(R.id.identityName)
        val identityImg = findViewById<ImageView>(R.id.identityImg)
        val switchIdentityBtn = findViewById<Button>(R.id.switchIdentityBtn)
        // The label is the enum's toString, which is the constant name unless UserType overrides
        // it.
        identityName.text = App.instance.curUserType.toString()

        if (App.instance.curUserType == UserType.Parents){
            identityImg.setImageResource(R.mipmap.jz)
            switchIdentityBtn.text = "切换为“教师”身份"
        }else{
            identityImg.setImageResource(R.mipmap.js)
            switchIdentityBtn.text = "切换为“家长”身份"
        }
    }

    fun qiehuanshenfenfanhuiClick(view: View){
        finish()
    }

    fun qiehuanshenfenClick(view: View){
        // No dialog opens while one with the shared "BaseActivity.showInfo" tag is attached, or
        // while App.instance.isDoingBinding is set.
        if (supportFragmentManager.findFragmentByTag("BaseActivity.showInfo") == null
            && !App.instance.isDoingBinding
        ) {
            with(ImageAlertDialog()) {
                title("温馨提示")
                content("确定要切换身份吗?")
                okText("确定")
                then {
                    // Parents becomes Teacher, and any other value becomes Parents.
                    if(App.instance.curUserType == UserType.Parents){
                        App.instance.curUserType = UserType.Teacher
                    }else{
                        App.instance.curUserType = UserType.Parents
                    }
                    // RESULT_OK is set only on confirmation; leaving through
                    // qiehuanshenfenfanhuiClick finishes without it.
                    this@QieHuanShenFenActivity.setResult(Activity.RESULT_OK)
                    this@QieHuanShenFenActivity.finish()
                }
                show(
                    this@QieHuanShenFenActivity.supportFragmentManager,
                    "BaseActivity.showInfo"
                )
            }
        }
    }
}
