/*
 * Immutable location point made of coordinates, a Long loc_time, coord_type and two position
 * strings.
 */
package com.zx.xiaohui.model

data class SimplePointInfo(
    val latitude: Double,
    val longitude: Double,
    val loc_time: Long,
    val coord_type: String,
    val position: String,
    val position2: String,
)
