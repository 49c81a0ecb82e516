package com.zx.xiaohui.helper.picker.time.listener;

import com.zx.xiaohui.helper.picker.TimePickerDialog;

public interface OnDateSetListener {
    /** 点"确定"时先回调: 选中的时间 */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);

    /** 紧接 onDateSet 之后回调, 用于确认后的下一步 */
    void onSure(TimePickerDialog timePickerView, long millseconds);
}
