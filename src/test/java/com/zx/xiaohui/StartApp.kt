package com.zx.xiaohui

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The start command (README): `mvn -B test -Dtest=StartApp` runs the app from its launcher on the
 * backend stand-in, as a user on a first start: the privacy page, 同意, the intro pages, the
 * loading screen, the login and register tabs. With -Dphone=... -Dpassword=... it logs in and
 * follows the app to its main screen and each of its tabs (-Didentity=家长 or 教师 for a dual-role account). Each
 * screen it reaches is saved under target/screens/ and named on the console.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @After
    fun reset() = Driver.reset()

    private fun show(name: String = Driver.top.javaClass.simpleName) =
        println("screen: ${Driver.top.javaClass.simpleName} -> ${Driver.shot(name)}  ${Driver.texts().filter { it.isNotBlank() }.take(12)}")

    @Test
    fun start() {
        val app = Driver.begin()
        Driver.start(Intent(app, ActivityLauncher::class.java))
        Driver.run()
        show("welcome")
        // The user accepts the storage permission that 同意 asks for.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        Driver.tap("同意")
        Driver.run()
        val pager = Driver.top.findViewById<ViewPager>(R.id.intro_viewpager)
        for (page in 0 until pager.adapter!!.count) {
            pager.currentItem = page
            Driver.run(300)
            show("intro${page + 1}")
        }
        Driver.tap("立即体验")
        Driver.run(3000)
        show("login")
        val tabs = Driver.top.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        Driver.run(500)
        show("register")
        tabs.getTabAt(0)!!.select()
        Driver.run(500)
        val phone = System.getProperty("phone") ?: return
        Driver.type(R.id.login_phone, phone)
        Driver.type(R.id.login_password, System.getProperty("password") ?: "")
        Driver.tap(R.id.loginBtn)
        Driver.run(3000)
        System.getProperty("identity")?.let {
            show("identity")
            Driver.tap(it)
            Driver.run(3000)
        }
        show()
        // The main screen's tabs, each with its data.
        val main = Driver.top.findViewById<ViewPager>(R.id.mainViewPager) ?: return
        for (page in 0 until main.adapter!!.count) {
            main.currentItem = page
            Driver.run(2000)
            show("main-tab${page + 1}")
        }
    }
}
