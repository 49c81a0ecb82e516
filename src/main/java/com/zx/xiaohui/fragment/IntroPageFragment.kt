/*
 * Base class for the intro pages. Each subclass passes its layout id, and onCreateView inflates it
 * without attaching it, leaving the container to the fragment manager.
 */
package com.zx.xiaohui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zx.xiaohui.base.BaseFragment

/**
 * A first-run page of Intro, showing its layout.
 */
open class IntroPageFragment(private val layoutId: Int) : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }
}
