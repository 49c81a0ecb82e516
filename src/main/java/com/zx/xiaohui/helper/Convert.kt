package com.zx.xiaohui.helper

import android.content.Context
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng

/**
 * 手表上报的 GPS(WGS-84) 坐标转为高德坐标; 其他类型的坐标原样返回
 */
fun LatLng.convert(context: Context, isGps: Boolean): LatLng =
    if (isGps) CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(this).convert() else this
