/*
 * Reads the raw resources style and style_extra into byte arrays through the App instance's
 * context. Each read copies 8 KB chunks into a growing buffer until read returns -1.
 */
package com.zx.xiaohui.helper

import com.zx.xiaohui.App
import com.zx.xiaohui.R
import java.io.ByteArrayOutputStream

class RawHelper {
    companion object{
        /**
         * Each access reads the resource again and returns a new array.
         */
        val mapStyleData: ByteArray get() {
            var inputStream =
                App.instance.applicationContext.resources.openRawResource(R.raw.style)
            val buffer = ByteArray(8192)
            var read: Int
            val data = ByteArrayOutputStream()
            while (inputStream.read(buffer).also { read = it } != -1)
                data.write(buffer, 0, read)
            return data.toByteArray()
        }

        /**
         * Uses the same loop as mapStyleData, applied to the style_extra resource.
         */
        val mapStyleExtraData: ByteArray get() {
            var inputStream =
                App.instance.applicationContext.resources.openRawResource(R.raw.style_extra)
            val buffer = ByteArray(8192)
            var read: Int
            val data = ByteArrayOutputStream()
            while (inputStream.read(buffer).also { read = it } != -1)
                data.write(buffer, 0, read)
            return data.toByteArray()
        }
    }

}
