// Stand-in for the Matisse fork's MediaStoreCompat (camera capture helper): keeps its capture strategy; there is no camera.
package com.ralrafen.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralrafen.entity.CaptureStrategy

class MediaStoreCompat(val activity: Activity, val fragment: Fragment?) {
    var captureStrategy: CaptureStrategy? = null
        private set

    fun setCaptureStrategy(strategy: CaptureStrategy) { captureStrategy = strategy }
}
