// Stand-in for whinc's FontTextView (a TextView with a custom font file): a plain TextView with the default font.
package com.whinc.widget.fontview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class FontTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
