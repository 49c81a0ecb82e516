// Stand-in for UMeng push's UMessage (a pushed message): the fields the app reads.
package com.umeng.message.entity

class UMessage {
    @JvmField var display_type: String = DISPLAY_TYPE_NOTIFICATION
    @JvmField var title: String = ""
    @JvmField var text: String = ""
    @JvmField var ticker: String = ""
    @JvmField var custom: String = ""

    override fun toString() = "UMessage{display_type=$display_type, title=$title, text=$text, custom=$custom}"

    companion object {
        const val DISPLAY_TYPE_NOTIFICATION = "notification"
        const val DISPLAY_TYPE_CUSTOM = "custom"
    }
}
