/*
 * Edits one profile value on its own screen and hands the result back to the caller. start packs a
 * request code, an EditInfoType and the current value into the intent. onCreate reads the code and
 * type, then onAttachedToWindow uses the type to pick the keyboard, hint, length limit and labels.
 * confirmClick normalizes or checks the text and returns it with the type in a RESULT_OK intent,
 * so the caller can tell which field changed.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.StringHelper
import java.util.Locale

/**
 * 修改信息
 */
class EditInfoActivity : BaseActivity() {

    companion object {
        fun start(
                myActivity: BaseActivity,
                myType: EditInfoType,
                value: String
        ) {
            val intent = Intent(myActivity, EditInfoActivity::class.java)
            intent.putExtra("code", RequestCode.REQUEST_EDIT_INFO)
            intent.putExtra("type", myType)
            intent.putExtra("value", value)
            // REQUEST_EDIT_INFO is also the request code the caller's onActivityResult receives.
            myActivity.startActivityForResult(intent, RequestCode.REQUEST_EDIT_INFO)
        }
    }

    var code: Int = 0
    var editInfoType: EditInfoType = EditInfoType.NAME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_name)
        code = intent.getIntExtra("code", 0)
        // The cast has no fallback: a launch without a type extra throws here, so launches should
        // go through start.
        editInfoType = intent.getSerializableExtra("type") as EditInfoType
        findViewById<Toolbar>(R.id.editInfoToolBar).setNavigationOnClickListener {
            finish()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        findViewById<EditText>(R.id.editInfoValue).setText(intent.getStringExtra("value"))
        // Clears the listener; each branch's inputType assignment then installs a fresh one suited
        // to that type.
        findViewById<EditText>(R.id.editInfoValue).keyListener = null
        when (editInfoType) {
            EditInfoType.NAME -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入姓名"
                // Length filters act only on later edits, so a passed-in value longer than six
                // characters stays as it is.
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(6))
                set("修改姓名", "姓名")
            }
            EditInfoType.EDITNICKNAME -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入昵称"
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(6))
                set("修改昵称", "昵称")
            }
            EditInfoType.BABYNAME -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入宝贝名字"
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(6))
                set("宝贝名字", "宝贝名字")
            }
            EditInfoType.PHONE -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_PHONE
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入手机号"
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(11))
                set("手机号", "手机号")
            }
            //修改手机号
            EditInfoType.EDITPHONE -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_PHONE
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入手机号"
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(11))
                set("手机号", "手机号")
            }
            // Height sets no length filter, and the plain number class accepts digits only.
            EditInfoType.HEIGHT -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入身高"
                set("宝贝身高", "身高(cm)")
            }
            EditInfoType.WEIGHT -> {
                // The decimal flag lets weight take a fractional value such as 12.5, which height
                // rejects.
                findViewById<EditText>(R.id.editInfoValue).inputType =
                        InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入体重"
                set("宝贝体重", "体重(kg)")
            }
            EditInfoType.IDCARD -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_NUMBER
                // Set after inputType so only digits and x or X are accepted; confirmClick later
                // upper-cases any x.
                findViewById<EditText>(R.id.editInfoValue).setKeyListener(DigitsKeyListener.getInstance("0123456789xX"))
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入身份证"
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(18))
                set("身份证号", "身份证号")
            }
            EditInfoType.STUDENTNUM -> {
                findViewById<EditText>(R.id.editInfoValue).inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.editInfoValue).setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                findViewById<EditText>(R.id.editInfoValue).hint = "请输入学籍号"
                findViewById<EditText>(R.id.editInfoValue).filters = arrayOf(InputFilter.LengthFilter(18))
                set("学籍号", "学籍号")
            }
        }
        // Puts the cursor after the preloaded text, for example at index 11 for an eleven-digit
        // phone number.
        findViewById<EditText>(R.id.editInfoValue).setSelection(findViewById<EditText>(R.id.editInfoValue).length())
    }

    /**
     * Fills the toolbar title and the label beside the field; every branch above calls it once.
     */
    fun set(title: String, key: String) {
        findViewById<Toolbar>(R.id.editInfoToolBar).title = title
        findViewById<TextView>(R.id.editInfoKey).text = key
    }

    /**
     * Enum constants are Serializable, which lets start and confirmClick pass the type through
     * intent extras.
     */
    enum class EditInfoType {
        NAME, EDITNICKNAME, BABYNAME, PHONE, EDITPHONE, HEIGHT, WEIGHT, IDCARD, STUDENTNUM
    }

    fun confirmClick(view: View) {
        var text = findViewById<EditText>(R.id.editInfoValue).text.toString()
        if (editInfoType == EditInfoType.IDCARD) {
            // Locale.CHINA fixes the case mapping, so the result does not depend on the device
            // locale.
            text = text.toUpperCase(Locale.CHINA)
        } else if ((editInfoType == EditInfoType.PHONE || editInfoType == EditInfoType.EDITPHONE)
                && !StringHelper.checkPhone(findViewById<EditText>(R.id.editInfoValue).text.toString())
                && (findViewById<EditText>(R.id.editInfoValue).text.toString().length > 0)) {
            // Reached only for a non-empty phone number that fails StringHelper.checkPhone; an
            // empty field passes and returns an empty value.
            fail("手机号码不正确")
            return
        }
        val intent = Intent()
        intent.putExtra("value", text)
        intent.putExtra("type", editInfoType)
        // The type goes back with the value so one result handler can serve every field.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
