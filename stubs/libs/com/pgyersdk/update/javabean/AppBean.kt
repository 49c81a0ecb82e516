// Stand-in for Pgyer's update description (AppBean).
package com.pgyersdk.update.javabean

class AppBean(
    val versionCode: String = "",
    val versionName: String = "",
    val releaseNote: String = "",
    val downloadURL: String = ""
)
