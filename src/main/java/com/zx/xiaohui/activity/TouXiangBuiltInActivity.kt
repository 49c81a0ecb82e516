/*
 * Shows a group of bundled avatar choices and returns the tag of the checked button under the
 * "picture" extra, which TouXiangActivity then uses as its avatar url. The toolbar closes the
 * screen without setting a result, so the caller gets no OK result and keeps its current avatar.
 */
package com.zx.xiaohui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.Toolbar
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import me.shihao.library.XRadioGroup

class TouXiangBuiltInActivity : BaseActivity() {
    var tag = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tou_xiang_built_in)
        val toolbar = findViewById<Toolbar>(R.id.touxiangBuiltInToolBar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Preselects a default so that checkedRadioButtonId refers to a button when the commit
        // button is pressed.
        findViewById<RadioButton>(R.id.photoBaobao).isChecked = true
    }

    fun touxiangbuiltincommitClick(view: View) {
        val rg = findViewById<XRadioGroup>(R.id.rg_touxiang)
        tag = findViewById<RadioButton>(rg.checkedRadioButtonId).tag.toString()
        val intent = Intent()
        intent.putExtra("picture", tag)
        setResult(RESULT_OK, intent)
        finish()
    }
}
