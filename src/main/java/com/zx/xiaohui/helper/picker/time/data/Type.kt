package com.zx.xiaohui.helper.picker.time.data

/** 选择器显示哪些列 */
enum class Type {
    /** 年 月 日 时 分 */
    ALL,
    YEAR_MONTH_DAY,
    MONTH_DAY_HOUR_MIN
}
