// Stand-in for shinichi's image preview screen: shows the requested image full screen; a tap closes it.
package cc.shinichi.library.view

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import cc.shinichi.library.ImagePreview
import com.bumptech.glide.Glide

/**
 * Shows one image via Glide, closing on tap; the library's viewer also zooms and swipes between
 * images.
 */
class ImagePreviewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preview = ImagePreview.getInstance()
        val url = preview.imageList.getOrNull(preview.index)
        val view = ImageView(this)
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.setOnClickListener { finish() }
        setContentView(view)
        if (url.isNullOrEmpty()) {
            if (preview.isShowErrorToast) Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show()
            finish()
        } else {
            Glide.with(this).load(url).into(view)
        }
    }
}
