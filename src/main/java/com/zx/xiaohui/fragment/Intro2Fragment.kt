/*
 * Intro page that only inflates fragment_intro2 through IntroPageFragment.
 */
package com.zx.xiaohui.fragment

import com.zx.xiaohui.R

class Intro2Fragment : IntroPageFragment(R.layout.fragment_intro2)
