/*
 * Glide transformation that cuts the centred square of the source into a circle and can draw a
 * border ring on top. The output is square, sized by the source's shorter side rather than by
 * outWidth and outHeight. equals, hashCode and the disk cache key all combine the class id, the
 * border in pixels and the colour. Glide therefore treats instances with the same values as one
 * transformation and shares their cached results.
 */
package com.zx.xiaohui.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide 变换: 居中裁成圆形, 外圈画 borderWidth(dp) 宽、borderColor 色的边框
 */
class GlideCircleTransformWithBorderUtils(context: Context, borderWidth: Int = 0, private val borderColor: Int = 0) :
    BitmapTransformation() {

    /**
     * Converted to pixels once, at construction: 2 dp on a screen of density 3 gives 6 px.
     */
    private val border = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = android.graphics.Matrix()
        // Moves the shader so the centred square starts at the origin: a 300×200 source has size
        // 200 and is shifted 50 px left.
        matrix.setTranslate(-(toTransform.width - size) / 2f, -(toTransform.height - size) / 2f)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        val r = size / 2f
        // The picture's radius shrinks by the full border, and the ring, stroked at radius r −
        // border/2, fills exactly the band from r − border to r.
        canvas.drawCircle(r, r, r - border, paint)
        if (border > 0) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG)
            ring.style = Paint.Style.STROKE
            ring.color = borderColor
            ring.strokeWidth = border
            canvas.drawCircle(r, r, r - border / 2, ring)
        }
        return result
    }

    override fun equals(other: Any?) =
        other is GlideCircleTransformWithBorderUtils && other.border == border && other.borderColor == borderColor

    override fun hashCode() = (ID.hashCode() * 31 + border.hashCode()) * 31 + borderColor

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$border$borderColor".toByteArray())
    }

    private companion object {
        const val ID = "com.zx.xiaohui.helper.GlideCircleTransformWithBorderUtils"
    }
}
