/*
 * Starts the app through ActivityLauncher without logging in and follows the screens that come
 * next. On a first start it goes to the agreement screen, then the intro pager, then
 * LoadingActivity. Once isFirstStart is stored false, it goes straight to LoadingActivity.
 */
package com.zx.xiaohui.jobs

import android.content.Intent
import com.zx.xiaohui.ActivityLauncher
import com.zx.xiaohui.Driver
import com.zx.xiaohui.activity.Intro
import com.zx.xiaohui.activity.LoadingActivity
import com.zx.xiaohui.activity.WelcomeActivity
import com.zx.xiaohui.helper.Pref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** J1 licence/privacy agree, J2 intro pages, and the launcher's branches. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartJobsTest {
    @After
    fun reset() = Driver.reset()

    @Test
    fun firstStartAgreeAndIntroLeadToLoading() {
        val app = Driver.begin()
        Driver.start(Intent(app, ActivityLauncher::class.java))
        Driver.run()
        assertTrue(Driver.top is WelcomeActivity)
        Driver.tap("不同意")
        assertTrue("disagree keeps the screen", Driver.top is WelcomeActivity && !Driver.top.isFinishing)
        // The storage permission is granted only after the disagree step, so the agree path runs
        // with it already held.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        Driver.tap("同意")
        Driver.run()
        assertTrue(Driver.top is Intro)
        Driver.top.findViewById<androidx.viewpager.widget.ViewPager>(com.zx.xiaohui.R.id.intro_viewpager).currentItem = 2
        Driver.run(300)
        Driver.tap("立即体验")
        Driver.run()
        // Screens left behind are finishing, so the first one still alive must be LoadingActivity.
        assertEquals(LoadingActivity::class.java, Driver.screens.first { !it.activity.isFinishing }.activity.javaClass)
    }

    @Test
    fun laterStartGoesStraightToLoading() {
        val app = Driver.begin()
        var isFirstStart by Pref("isFirstStart", true)
        isFirstStart = false
        Driver.start(Intent(app, ActivityLauncher::class.java))
        // The launch is read from Robolectric's record of started activities, without running the
        // next screen.
        assertEquals(LoadingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
