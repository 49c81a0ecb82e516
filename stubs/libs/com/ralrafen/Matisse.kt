// Stand-in for the Matisse image picker fork: keeps the chosen options and starts the stand-in picker, which returns the pick a run sets (there is no gallery).
package com.ralrafen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import com.ralrafen.engine.ImageEngine
import com.ralrafen.entity.CaptureStrategy
import com.ralrafen.ui.MatisseActivity
import java.util.EnumSet

/**
 * Stores picker options in one shared spec that each choose call replaces, then starts a picker
 * screen that reads only maxSelectable, statusBarFuture and imageEngine, so spanCount,
 * thumbnailScale, capture and restrictOrientation change nothing here, unlike Matisse, whose
 * gallery uses them.
 */
enum class MimeType { JPEG, PNG, GIF, BMP, WEBP }

object MimeTypeManager {
    @JvmStatic fun ofMotionlessImage(): EnumSet<MimeType> = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP)
}

/** The options of the latest request (the picker reads them). */
class SelectionSpec {
    var mimeTypes: Set<MimeType> = emptySet()
    var mediaTypeExclusive = true
    var capture = false
    var countable = false
    var isCrop = false
    var isCircleCrop = false
    var spanCount = 3
    var maxImageSelectable = 1
    var maxVideoSelectable = 0
    var maxSelectable = 1
    var captureStrategy: CaptureStrategy? = null
    var orientation = -1
    var thumbnailScale = 0.5f
    var statusBarFuture: ((Activity, View?) -> Unit)? = null
    var imageEngine: ImageEngine? = null
}

class Matisse private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean = true): SelectionCreator {
        spec = SelectionSpec().apply { this.mimeTypes = mimeTypes; this.mediaTypeExclusive = mediaTypeExclusive }
        return SelectionCreator(this)
    }

    internal fun start(requestCode: Int) {
        val from = activity ?: fragment?.activity ?: return
        val intent = Intent(from, MatisseActivity::class.java)
        if (fragment != null) fragment.startActivityForResult(intent, requestCode)
        else from.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val EXTRA_RESULT_SELECTION = "extra_result_selection"

        @JvmStatic var spec = SelectionSpec()

        /** What the absent gallery would return on the next pick; empty means the user cancels. */
        @JvmStatic var nextPick: List<Uri> = emptyList()

        @JvmStatic fun from(activity: Activity?) = Matisse(activity, null)

        @JvmStatic fun from(fragment: Fragment) = Matisse(null, fragment)

        @JvmStatic fun obtainResult(data: Intent): List<Uri>? = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION)
    }
}

class SelectionCreator internal constructor(private val matisse: Matisse) {
    private val spec get() = Matisse.spec

    fun capture(enable: Boolean) = apply { spec.capture = enable }
    fun countable(countable: Boolean) = apply { spec.countable = countable }
    fun isCrop(crop: Boolean) = apply { spec.isCrop = crop }
    fun isCircleCrop(circle: Boolean) = apply { spec.isCircleCrop = circle }
    fun spanCount(count: Int) = apply { spec.spanCount = count }
    fun maxSelectablePerMediaType(images: Int, videos: Int) = apply { spec.maxImageSelectable = images; spec.maxVideoSelectable = videos }
    /**
     * Any value is kept, unlike Matisse, which throws IllegalArgumentException below one; the
     * picker screen here then returns at most one item.
     */
    fun maxSelectable(max: Int) = apply { spec.maxSelectable = max }
    fun captureStrategy(strategy: CaptureStrategy) = apply { spec.captureStrategy = strategy }
    fun restrictOrientation(orientation: Int) = apply { spec.orientation = orientation }
    fun thumbnailScale(scale: Float) = apply { spec.thumbnailScale = scale }
    fun setStatusBarFuture(future: ((Activity, View?) -> Unit)?) = apply { spec.statusBarFuture = future }
    fun imageEngine(engine: ImageEngine) = apply { spec.imageEngine = engine }
    fun forResult(requestCode: Int) = matisse.start(requestCode)
}
