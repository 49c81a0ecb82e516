// Stand-in for Pgyer's update service: reports the pending update a run sets, or "no update"; downloads the update's file over HTTP and opens the system installer for it.
package com.pgyersdk.update

import android.app.ActivityThread
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pgyersdk.update.javabean.AppBean
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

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

        /** Fetches [url] into the app's cache on a worker thread; progress (percent), success and failure reach the listener on the main thread. */
        @JvmStatic fun downLoadApk(url: String?) {
            val listener = downloadListener
            val main = Handler(Looper.getMainLooper())
            Thread {
                try {
                    OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute().use { res ->
                        if (!res.isSuccessful) throw IOException("HTTP ${res.code}")
                        val body = res.body!!
                        val file = File.createTempFile("update", ".apk", ActivityThread.currentApplication().cacheDir)
                        var done = 0L
                        body.byteStream().use { input -> file.outputStream().use { out ->
                            val buf = ByteArray(8192)
                            while (true) {
                                val n = input.read(buf); if (n < 0) break
                                out.write(buf, 0, n); done += n
                                val percent = if (body.contentLength() > 0) (done * 100 / body.contentLength()).toInt() else 0
                                main.post { listener?.onProgressUpdate(percent) }
                            }
                        } }
                        main.post { listener?.downloadSuccessful(file) }
                    }
                } catch (e: Exception) {
                    main.post { listener?.downloadFailed() }
                }
            }.start()
        }

        /** Opens the system's package installer for [file]. */
        @JvmStatic fun installApk(file: File?) {
            ActivityThread.currentApplication().startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
