package com.zx.xiaohui.helper.citypickerview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 省 / 市 / 区 三列选择器, 数据来自 assets/city.json
 */
class CityPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** 省有 city 列表, 市有 area(区县名)列表 */
    class Region(val name: String, val city: List<Region>?, val area: List<String>?)

    private val provinces = loadCityJson(context)
    private val provincePicker = NumberPicker(context)
    private val cityPicker = NumberPicker(context)
    private val districtPicker = NumberPicker(context)

    val province: String? get() = provinces.getOrNull(provincePicker.value)?.name
    val city: String? get() = cities().getOrNull(cityPicker.value)?.name
    val district: String? get() = cities().getOrNull(cityPicker.value)?.area?.getOrNull(districtPicker.value)

    init {
        gravity = Gravity.CENTER
        for (picker in listOf(provincePicker, cityPicker, districtPicker)) {
            picker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            picker.wrapSelectorWheel = false
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        fill(provincePicker, provinces.map { it.name }, 0)
        fillCities(0, 0)
        provincePicker.setOnValueChangedListener { _, _, _ -> fillCities(0, 0) }
        cityPicker.setOnValueChangedListener { _, _, _ -> fillCities(cityPicker.value, 0) }
    }

    /** 选中给定的省市区; 找不到的一级选第一项 */
    fun setLoc(province: String, city: String, district: String) {
        fill(provincePicker, provinces.map { it.name }, provinces.indexOfFirst { it.name == province })
        val cityIndex = cities().indexOfFirst { it.name == city || it.name == city.removeSuffix("市") }
        fillCities(cityIndex, cities().getOrNull(cityIndex)?.area?.indexOf(district) ?: 0)
    }

    private fun cities() = provinces.getOrNull(provincePicker.value)?.city.orEmpty()

    private fun fillCities(cityIndex: Int, districtIndex: Int) {
        fill(cityPicker, cities().map { it.name }, cityIndex)
        fill(districtPicker, cities().getOrNull(cityPicker.value)?.area.orEmpty(), districtIndex)
    }

    private fun fill(picker: NumberPicker, names: List<String>, index: Int) {
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = maxOf(names.size - 1, 0)
        picker.displayedValues = if (names.isEmpty()) arrayOf("") else names.toTypedArray()
        picker.value = index.coerceIn(0, picker.maxValue)
    }

    companion object {
        private var regions: List<Region>? = null

        /** 读入并缓存 assets/city.json */
        fun loadCityJson(context: Context): List<Region> = regions ?: context.assets.open("city.json").reader().use {
            Gson().fromJson<List<Region>>(it, object : TypeToken<List<Region>>() {}.type)
        }.also { regions = it }
    }
}
