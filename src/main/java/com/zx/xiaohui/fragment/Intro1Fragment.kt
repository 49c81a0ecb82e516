package com.zx.xiaohui.fragment

import com.zx.xiaohui.R

// Intro shows this page last; its button calls Intro.experienceClick.
class Intro1Fragment : IntroPageFragment(R.layout.fragment_intro1)
