// Stand-in for the Matisse fork's image-engine interface (how the picker loads an image into a view).
package com.ralrafen.engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView

interface ImageEngine {
    fun loadImage(context: Context, imageView: ImageView, uri: Uri)
}
