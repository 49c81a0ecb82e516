// Stand-in for robertlevonyan's Chip view: a plain TextView.
package com.robertlevonyan.views.chip

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

open class Chip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
