// Stand-in for shinichi's ImagePreview (big-image viewer): keeps the request and opens a plain full-screen image Activity.
package cc.shinichi.library

import android.app.Activity
import android.content.Context
import android.content.Intent
import cc.shinichi.library.view.ImagePreviewActivity

/**
 * Stores one shared request and opens the viewer; drag-close is stored but unused here, while the
 * library uses it to enable drag-to-close.
 */
class ImagePreview private constructor() {
    var context: Context? = null
        private set
    var index = 0
        private set
    var imageList: List<String> = emptyList()
        private set
    var isEnableDragClose = false
        private set
    var isShowErrorToast = false
        private set

    fun setContext(context: Context) = apply { this.context = context }
    fun setIndex(index: Int) = apply { this.index = index }
    fun setImage(image: String) = apply { imageList = listOf(image) }
    fun setEnableDragClose(enable: Boolean) = apply { isEnableDragClose = enable }
    fun setShowErrorToast(show: Boolean) = apply { isShowErrorToast = show }

    fun start() {
        val ctx = context ?: return
        val intent = Intent(ctx, ImagePreviewActivity::class.java)
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    companion object {
        private val instance = ImagePreview()

        @JvmStatic fun getInstance() = instance
    }
}
