/*
 * Edits a child's height, weight and birthday and shows a device id; each property's setter writes
 * its value into its TextView. onCreate seeds the properties from intent extras. Height and weight
 * then change through results returned for REQUEST_EDIT_INFO, and the birthday through a date
 * picker dialog. Every exit path (toolbar, back button, commit button) goes through save, which
 * returns height, weight and fete as RESULT_OK before finishing.
 */
package com.zx.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.base.QijinColor
import com.zx.xiaohui.base.RequestCode
import com.zx.xiaohui.helper.TimePickerHelper
import com.zx.xiaohui.helper.picker.TimePickerDialog
import com.zx.xiaohui.helper.picker.time.data.Type
import com.zx.xiaohui.helper.picker.time.listener.OnDateSetListener

class MoreDetailActivity : BaseActivity(), OnDateSetListener {
    /**
     * The setters look up their views, so these properties may only be assigned after
     * setContentView. For example, weight 0.0 shows "0.0 千克".
     */
    var weight = 0.0
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.babyInfoWeight).text = "$field 千克"
        }
    var height = 0
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.babyInfoHeight).text = "$field 厘米"
        }

    var fete: String? = null
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.babyInfoBirthday).text = fete
        }

    var imei: String? = null
        set(value) {
            field = value
            this.findViewById<TextView>(R.id.babyInfoDevice).text = imei
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_detail)

        // Missing extras default to 0 and 0.0, and to null for fete and imei.
        height = this.intent.getIntExtra("height", 0)
        weight = this.intent.getDoubleExtra("weight", 0.0)
        fete = this.intent.getStringExtra("fete")
        imei = intent.getStringExtra("imei")

        this.findViewById<Toolbar>(R.id.moreDetailToolbar).setNavigationOnClickListener {
            this.save {
                finish()
            }
        }

    }

    override fun onBackPressed() {
        this.save {
            super.onBackPressed()
        }
    }

    /**
     * Sets the result before running callback, so the caller receives these values when the
     * activity finishes. imei is not returned.
     */
    fun save(callback: () -> Unit) {
        Intent().apply {
            putExtra("height", this@MoreDetailActivity.height)
            putExtra("weight", this@MoreDetailActivity.weight)
            putExtra("fete", this@MoreDetailActivity.fete)
            this@MoreDetailActivity.setResult(Activity.RESULT_OK, this)
        }
        callback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for REQUEST_EDIT_INFO is handled, and value is parsed by type. For
        // example, "120" with HEIGHT gives height 120 and the text "120 厘米"; a non-numeric value
        // throws.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.REQUEST_EDIT_INFO) {
            val value = data!!.getStringExtra("value")
            val type = data.getSerializableExtra("type")
            when (type) {
                EditInfoActivity.EditInfoType.HEIGHT -> {
                    this.height = value!!.toInt()
                }
                EditInfoActivity.EditInfoType.WEIGHT -> {
                    this.weight = value!!.toDouble()
                }
            }
        }
    }

    /**
     * Rewrites all four views with the same formats the setters use.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.findViewById<TextView>(R.id.babyInfoHeight).text = "$height 厘米"
        this.findViewById<TextView>(R.id.babyInfoWeight).text = "$weight 千克"
        this.findViewById<TextView>(R.id.babyInfoBirthday).text = fete
        this.findViewById<TextView>(R.id.babyInfoDevice).text = imei
    }

    /**
     * The current value is passed on as text.
     */
    fun inputBabyHeightClick(view: View) {
        input(this, EditInfoActivity.EditInfoType.HEIGHT, this.height.toString())
    }

    fun inputWeightClick(view: View) {
        input(this, EditInfoActivity.EditInfoType.WEIGHT, this.weight.toString())
    }


    fun commitMoreDetailClick(view: View) {
        save {
            finish()
        }
    }

    fun selectBirthdayClick(view: View) {
        // Selectable dates run from epoch millisecond 0 to now, and the wheel starts at now.
        TimePickerDialog.Builder()
            .setCallBack(this)
            //设置是否循环滚动
            .setCyclic(true)
            .setMinMillseconds(0)
            .setMaxMillseconds(System.currentTimeMillis())
            //设置当前时间
            .setCurrentMillseconds(System.currentTimeMillis())
            .setTitle("选择生日")
            .setType(Type.YEAR_MONTH_DAY)
            .setThemeColor(QijinColor.mainBlue)
            .setWheelItemTextNormalColor(QijinColor.mainGray)
            .setWheelItemTextSelectorColor(QijinColor.mainBlue)
            .setWheelItemTextSize(18)
            .build().show(this.supportFragmentManager, "birthday")
    }

    /**
     * Both picker callbacks store the date string in fete, whose setter updates the birthday view.
     */
    override fun onSure(timePickerView: TimePickerDialog?, millseconds: Long) {
        fete = TimePickerHelper.toDateString(millseconds)
    }

    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
        fete = TimePickerHelper.toDateString(millseconds)
    }

}
