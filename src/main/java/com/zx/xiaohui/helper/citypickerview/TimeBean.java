package com.zx.xiaohui.helper.citypickerview;

/** TimePickerView 里一个时间(开始/结束)的时和分 */
public class TimeBean {
    public String hour;
    public String minute;
}
