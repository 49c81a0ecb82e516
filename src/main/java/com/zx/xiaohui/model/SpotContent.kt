/*
 * Immutable point holding latitude, longitude and an integer Sort; equality covers all three
 * fields.
 */
package com.zx.xiaohui.model

data class SpotContent(
    val Latitude: Double,
    val Longitude: Double,
    val Sort: Int
)
