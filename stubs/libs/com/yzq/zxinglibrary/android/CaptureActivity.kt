// Stand-in for yzq zxing's CaptureActivity (camera scanner): returns the text a run hands it (CaptureActivity.nextScan or the codedContent extra), else cancels.
package com.yzq.zxinglibrary.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.yzq.zxinglibrary.common.Constant

class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = nextScan ?: intent.getStringExtra(Constant.CODED_CONTENT)
        nextScan = null
        if (text != null) setResult(RESULT_OK, Intent().putExtra(Constant.CODED_CONTENT, text))
        else setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        /** What the absent camera would scan next. */
        @JvmStatic var nextScan: String? = null
    }
}
