/*
 * Lets the image picker load pictures through Glide, scaling each one to fill its ImageView with
 * centre cropping.
 */
package com.zx.xiaohui.helper

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ralrafen.engine.ImageEngine

/**
 * 图片选择器用 Glide 加载图片
 */
class GlideEngine : ImageEngine {
    override fun loadImage(context: Context, imageView: ImageView, uri: Uri) {
        Glide.with(context).load(uri).centerCrop().into(imageView)
    }
}
