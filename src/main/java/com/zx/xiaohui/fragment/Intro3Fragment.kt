/*
 * Intro page that only inflates fragment_intro3 through IntroPageFragment.
 */
package com.zx.xiaohui.fragment

import com.zx.xiaohui.R

class Intro3Fragment : IntroPageFragment(R.layout.fragment_intro3)
