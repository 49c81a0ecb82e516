/*
 * Shows the current student's health screen with a map, the current time, a live weather icon and
 * the student's avatar and name. onCreate sets up the map view and applies the map type saved in
 * lastMapMode, then fills in the time, the weather and the student header. The lifecycle overrides
 * forward onPause, onResume, onDestroy and onSaveInstanceState to the map view so it follows the
 * activity. Weather is requested asynchronously with this activity as listener, and only the
 * live-weather callback changes the UI.
 */
package com.zx.xiaohui.activity

import android.os.Bundle
import com.amap.api.maps.AMap
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.bumptech.glide.Glide
import com.zx.xiaohui.App
import com.zx.xiaohui.R
import com.zx.xiaohui.base.BaseActivity
import com.zx.xiaohui.helper.DateTimeHelper
import com.zx.xiaohui.helper.Pref
import com.zx.xiaohui.model.getPicture
import com.zx.xiaohui.model.getStudentName
import kotlinx.android.synthetic.main.activity_health.*

/**健康类球员信息监控
 */
class HealthActivity : BaseActivity(), WeatherSearch.OnWeatherSearchListener {
    lateinit var aMap: AMap
    // Persisted through Pref with default 1, and its value goes straight to aMap.mapType.
    var lastMapMode by Pref("lastMapMode", 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_health)
        healthToolbar.setNavigationOnClickListener { finish() }
        // The map view receives the saved state before its map is read on the next line.
        historymap.onCreate(savedInstanceState)
        aMap = historymap.map
        aMap.isTrafficEnabled = false
        aMap.isMyLocationEnabled = true
        aMap.uiSettings?.isMyLocationButtonEnabled = false
        aMap.uiSettings?.isZoomControlsEnabled = false
        aMap.mapType = lastMapMode
        aMap.reloadMap()
        updateWeatherAndTime()
        updateStudent()
    }


    override fun onPause() {
        super.onPause()
        historymap.onPause()
    }

    override fun onDestroy() {
        // The map is destroyed before super.onDestroy, which is the reverse of the order used in
        // onCreate.
        historymap.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        historymap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        historymap.onSaveInstanceState(outState)
    }


    private fun getCal(weight: Double, distance: Double): Int {
        // Example: weight 50 and distance 2 give 50 × 2 × 1.036 = 103.6, which toInt truncates to
        // 103.
        return (weight * distance * 1.036).toInt()
    }

    fun updateCurrentTemperature() {
    }

    fun updateWeatherAndTime() {
        nowTime.text = DateTimeHelper.timeToDateStrMdhm(System.currentTimeMillis())
        val query = WeatherSearchQuery("温州", WeatherSearchQuery.WEATHER_TYPE_LIVE)
        val searchWeather = WeatherSearch(this)
        searchWeather.setOnWeatherSearchListener(this)
        searchWeather.query = query
        // The result arrives in onWeatherLiveSearched because this activity is registered as the
        // listener.
        searchWeather.searchWeatherAsyn()
    }

    fun updateStep() {

    }

    fun updateStudent() {
        // When the picture is an empty string, the bundled default avatar is used instead of
        // loading through Glide.
        if (App.instance.student.getPicture() != "") {
            Glide.with(this)
                .load(App.instance.student.getPicture())
                .into(avatar)
        } else {
            avatar.setImageResource(R.mipmap.touxiang2_baby)
        }
        healthname.text = getStudentName(App.instance.student)
    }

    override fun onWeatherLiveSearched(weatherLiveResult: LocalWeatherLiveResult?, rCode: Int) {
        // Any other rCode, or a null live result, leaves the current icon unchanged.
        if (rCode == 1000) {//搜索成功
            if (weatherLiveResult?.liveResult != null) {
                val myweather = weatherLiveResult.liveResult.weather
                // Keywords are checked in order and the first match wins, so text containing both
                // 晴 and 雨 shows the sunny icon. Text that matches none of them also falls back to
                // the sunny icon.
                if (myweather.contains("晴")) {
                    weather.setImageResource(R.mipmap.qingtian)
                } else if (myweather.contains("雨")) {
                    weather.setImageResource(R.mipmap.yutian)
                } else if (myweather.contains("雪")) {
                    weather.setImageResource(R.mipmap.xuetian)
                } else if (myweather.contains("雷")) {
                    weather.setImageResource(R.mipmap.shandian)
                } else if (myweather.contains("云")) {
                    weather.setImageResource(R.mipmap.yintian)
                } else {
                    weather.setImageResource(R.mipmap.qingtian)
                }

            }
        }
    }

    // Left empty because the query is built with the live type only.
    override fun onWeatherForecastSearched(forecastResult: LocalWeatherForecastResult?, rCode: Int) {

    }


}
