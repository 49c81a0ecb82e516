package com.zx.xiaohui.helper

import android.app.Application
import com.amap.api.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** 天安门附近的点; 0.00005 度约 5 米 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoordinateConvertTest {
    @Test
    fun watchGpsBecomesAMapCoordinates() {
        val context = RuntimeEnvironment.getApplication()
        val gps = LatLng(39.9075, 116.3913)
        val amap = gps.convert(context, true)
        assertEquals(39.908901, amap.latitude, 0.00005)
        assertEquals(116.397541, amap.longitude, 0.00005)
        assertSame(gps, gps.convert(context, false))
    }

    @Test
    fun amapCoordinatesBecomeBaiduCoordinates() {
        val baidu = GPSConverterUtils.gcj02_To_Bd09(39.908692, 116.397477)
        assertEquals(39.915035, baidu.lat, 0.00005)
        assertEquals(116.403850, baidu.lng, 0.00005)
    }
}
