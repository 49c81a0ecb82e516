/*
 * Groups a route's totals, distances, endpoint summaries and its ArrayList of PointInfo entries.
 */
package com.zx.xiaohui.model

import java.util.ArrayList

data class TraceData(
    val total: Int,
    val size: Long,
    val distance: Double,
    val toll_distance: Double,
    val start_point: SimplePointInfo,
    val end_point: SimplePointInfo,
    val points: ArrayList<PointInfo>,
)
