// Stand-in for yzq zxing's Constant (intent keys of the scanner).
package com.yzq.zxinglibrary.common

object Constant {
    const val CODED_CONTENT = "codedContent"
    const val INTENT_ZXING_CONFIG = "zxingConfig"
}
