package com.zx.xiaohui.helper

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoadHelper {
    /** 加载网络图片, 加载中和失败时显示 placeholderRes */
    fun loadImage(view: ImageView, url: String, placeholderRes: Int) {
        Glide.with(view.context).load(url).placeholder(placeholderRes).error(placeholderRes).into(view)
    }
}
