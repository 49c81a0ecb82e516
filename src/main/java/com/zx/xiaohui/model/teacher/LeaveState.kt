/*
 * Leave request states, with an int-to-state lookup by declaration order and Chinese display
 * labels.
 */
package com.zx.xiaohui.model.teacher

enum class LeaveState{
    UnConfirm, //未确认
    Confirm, //已确认
    Consent, //同意
    UnConsent; //拒绝

    companion object {
        /**
         * Matches on ordinal, so 2 gives Consent; any value outside 0..3 makes first() throw
         * NoSuchElementException.
         */
        fun fromInt(value: Int) = LeaveState.values().first { it.ordinal == value }
    }

    override fun toString(): String = when(this) {
        UnConfirm -> "未确认"
        Confirm -> "已确认"
        Consent -> "同意"
        UnConsent -> "拒绝"
    }
}
