// Stand-in for yzq zxing's ZxingConfig (scanner options, passed as an intent extra).
package com.yzq.zxinglibrary.bean

import java.io.Serializable

/**
 * Only stores the options; CaptureActivity here never reads them, so none takes effect.
 */
class ZxingConfig : Serializable {
    private var playBeep = true
    private var shake = true
    private var decodeBarCode = true
    private var fullScreenScan = true
    private var reactColor = 0
    private var frameLineColor = 0
    private var scanLineColor = 0

    fun setPlayBeep(playBeep: Boolean) { this.playBeep = playBeep }
    fun setShake(shake: Boolean) { this.shake = shake }
    fun setDecodeBarCode(decode: Boolean) { decodeBarCode = decode }
    fun setFullScreenScan(fullScreen: Boolean) { fullScreenScan = fullScreen }
    fun setReactColor(color: Int) { reactColor = color }
    fun setFrameLineColor(color: Int) { frameLineColor = color }
    fun setScanLineColor(color: Int) { scanLineColor = color }
}
