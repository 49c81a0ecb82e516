// Stand-in for the Matisse fork's picker screen: shows the pick a run set (Matisse.nextPick) and returns it, or cancels when there is none.
package com.ralrafen.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.ralrafen.Matisse

class MatisseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spec = Matisse.spec
        val picked = ArrayList(Matisse.nextPick.take(maxOf(spec.maxSelectable, 1)))
        Matisse.nextPick = emptyList()
        spec.statusBarFuture?.invoke(this, null)
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            val view = ImageView(this)
            setContentView(view)
            spec.imageEngine?.loadImage(this, view, picked[0])
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, picked))
        }
        finish()
    }
}
