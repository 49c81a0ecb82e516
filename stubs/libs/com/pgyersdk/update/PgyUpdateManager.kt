// Stand-in for Pgyer's update service: reports the pending update a run sets, or "no update"; downloads fail since the service can't be had.
package com.pgyersdk.update

import android.util.Log
import com.pgyersdk.update.javabean.AppBean
import java.io.File

interface UpdateManagerListener {
    fun onNoUpdateAvailable()
    fun onUpdateAvailable(appBean: AppBean)
    fun checkUpdateFailed(e: Exception)
}

interface DownloadFileListener {
    fun downloadFailed()
    fun onProgressUpdate(vararg args: Int?)
    fun downloadSuccessful(file: File?)
}

class PgyUpdateManager private constructor() {

    class Builder {
        private var forced = false
        private var userCanRetry = true
        private var deleteHistoryApk = true
        private var updateListener: UpdateManagerListener? = null
        private var downloadListener: DownloadFileListener? = null

        fun setForced(forced: Boolean) = apply { this.forced = forced }
        fun setUserCanRetry(retry: Boolean) = apply { userCanRetry = retry }
        fun setDeleteHistroyApk(delete: Boolean) = apply { deleteHistoryApk = delete }
        fun setUpdateManagerListener(listener: UpdateManagerListener?) = apply { updateListener = listener }
        fun setDownloadFileListener(listener: DownloadFileListener?) = apply { downloadListener = listener }

        /** Checks for an update: the pending update a run set, else none. */
        fun register() {
            PgyUpdateManager.downloadListener = downloadListener
            val update = pendingUpdate
            if (update != null) updateListener?.onUpdateAvailable(update) else updateListener?.onNoUpdateAvailable()
        }
    }

    companion object {
        /** The update the (absent) service would report; null means none. */
        @JvmStatic var pendingUpdate: AppBean? = null
        private var downloadListener: DownloadFileListener? = null

        @JvmStatic fun downLoadApk(url: String?) {
            Log.w("PgyUpdateManager", "no update service to download $url from")
            downloadListener?.downloadFailed()
        }

        @JvmStatic fun installApk(file: File?) {
            Log.w("PgyUpdateManager", "not installing $file")
        }
    }
}
