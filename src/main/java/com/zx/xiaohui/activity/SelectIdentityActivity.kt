/*
 * Lets the user choose between the Parents and Teacher user types. The choice is written to the
 * shared App.instance.curUserType, and the screen finishes with RESULT_OK so the caller can react
 * to it. On open, the radio group is preselected from the current value.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.get
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.model.UserType

//选择身份界面
class SelectIdentityActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_identity)

        // Index 0 is ticked for Parents, and any other value, Teacher included, ticks index 1.
        if (App.instance.curUserType == UserType.Parents)
            findViewById<RadioGroup>(R.id.rgIdentity).check(findViewById<RadioGroup>(R.id.rgIdentity)[0].id)
        else
            findViewById<RadioGroup>(R.id.rgIdentity).check(findViewById<RadioGroup>(R.id.rgIdentity)[1].id)

        //选择家长
        findViewById<RadioButton>(R.id.jzCheck).setOnClickListener {
            App.instance.curUserType = UserType.Parents
            setResult(Activity.RESULT_OK)
            finish()
        }

        //选择教师
        findViewById<RadioButton>(R.id.jsCheck).setOnClickListener {
            App.instance.curUserType = UserType.Teacher
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
