package com.zx.xiaohui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import org.robolectric.RuntimeEnvironment
import com.zx.xiaohui.activity.EditInfoActivity
import com.zx.xiaohui.activity.MainActivity
import com.zx.xiaohui.activity.SelectIdentityActivity
import com.zx.xiaohui.activity.SpalashActivity
import com.zx.xiaohui.backend.BackendServer
import com.zx.xiaohui.helper.Pref
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Drives the app as a user does, under Robolectric: starts the screens the app starts, hands
 * results back to the screens that asked for them, taps views by their text or id, and saves
 * what a screen shows as a PNG. One backend stand-in per JVM; the xiaohui.server setting points
 * the app at it.
 */
object Driver {
    /** The backend stand-in; each test starts from its seed again, on the same port. */
    var server = BackendServer.start()
        private set

    class Screen(val activity: Activity, val intent: Intent, val parent: Screen?, val controller: ActivityController<out Activity>? = null)

    val screens = ArrayList<Screen>()
    val top get() = screens.last().activity
    var shots = 0

    fun app(): App = RuntimeEnvironment.getApplication() as App

    /** Points the app at the stand-in, then creates it (tests run with a lazy application). */
    fun begin(): App {
        System.setProperty("xiaohui.server", server.url)
        return app()
    }

    /** A fresh account copied from the seeded one with [phone], so edits touch no shared record. */
    fun ownUser(phone: String): String = synchronized(server) {
        val mine = "139" + (10000000 + (Math.random() * 89999999).toInt())
        val users = server.db.getAsJsonArray("users")
        val u = users.map { it.asJsonObject }.first { it.get("Phone").asString == phone }.deepCopy()
        u.addProperty("ID", "c6$mine"); u.addProperty("Phone", mine); users.add(u)
        mine
    }

    /** Starts [intent]'s screen as the system would, then follows what it starts. */
    fun start(intent: Intent, parent: Screen? = null): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val activity = controller.get()
        screens.add(Screen(activity, intent, parent, controller))
        return activity
    }

    /**
     * Logs in as the user does after the first start: launcher, loading screen, the login tab,
     * phone and password, 登录, and for a dual-role account the identity (家长 or 教师). Ends on
     * MainActivity.
     */
    fun login(phone: String, password: String = "abc123456", identity: String? = null): Activity {
        val app = begin()
        var isFirstStart by Pref("isFirstStart", true)
        isFirstStart = false
        start(Intent(app, ActivityLauncher::class.java))
        waitFor("the login screen") { top is SpalashActivity }
        type(R.id.login_phone, phone)
        type(R.id.login_password, password)
        tap(R.id.loginBtn)
        if (identity != null) {
            waitFor("the identity choice") { top is SelectIdentityActivity }
            tap(identity)
        }
        waitFor("the main screen") { top is MainActivity }
        run(1000)
        return top
    }

    /** Logs the class teacher 李老师 in; the first login of a JVM may time out while Robolectric warms up, so once more. */
    fun loginAsTeacher(): Activity = try { login("13800000002") } catch (e: AssertionError) {
        waitFor("the login screen") { top is SpalashActivity }
        type(R.id.login_phone, "13800000002"); type(R.id.login_password, "abc123456"); tap(R.id.loginBtn)
        waitFor("the main screen") { top is MainActivity }; run(1000); top
    }

    /** The app's next start without the saved token: [phone] logs in, as [identity] for a dual-role account. */
    fun loginOnNextStart(phone: String, identity: String? = null): Activity {
        var token by Pref("token", "")
        token = ""
        screens.clear()
        return login(phone, identity = identity)
    }

    /** Lets the main looper and the network run for [millis], starting and finishing screens on the way. */
    fun run(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun follow() {
        val started = shadowOf(app()).nextStartedActivity
        if (started != null && started.component != null) {
            start(started, screens.lastOrNull { !it.activity.isFinishing })
            return
        }
        val done = screens.lastOrNull { it.activity.isFinishing } ?: return
        screens.remove(done)
        val result = shadowOf(done.activity)
        if (done.parent != null && !done.parent.activity.isFinishing)
            shadowOf(done.parent.activity).receiveResult(done.intent, result.resultCode, result.resultIntent)
        done.controller?.pause()?.stop()?.destroy() // as the system ends a finished screen
    }

    /** Waits up to 30 s of looper and network time for [done]. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) run(100)
        assertTrue("timed out waiting for $what", done())
    }

    /** [waitFor], four times as long: the shared machine can be slow. */
    fun waitLongerFor(what: String, done: () -> Boolean) {
        repeat(3) { if (!done()) runCatching { waitFor(what, done) } }
        waitFor(what, done)
    }

    fun views(root: View = top.window.decorView): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun shown(v: View) = v.isShown

    /** The shown view whose text is [text]. */
    fun find(text: String, root: View = top.window.decorView): View =
        views(root).firstOrNull { it is TextView && it.text.toString() == text && shown(it) } ?: error("no view \"$text\" on ${top.javaClass.simpleName}")

    fun tap(text: String) { find(text).performClick(); run(300) }

    fun tap(id: Int) { top.findViewById<View>(id).performClick(); run(300) }

    fun type(id: Int, text: String) = top.findViewById<TextView>(id).setText(text)

    /** A real square PNG of one colour, a picked photo's bytes; [size] is the view's, so Glide shows it unscaled. */
    fun png(rgb: Int, size: Int = 64): ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(size, size, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until size) for (y in 0 until size) setRGB(x, y, rgb) }, "png", it) }.toByteArray()

    /** The colour in the middle of the picture [v] shows (0 while it shows none). */
    fun shownColour(v: ImageView): Int = ((v.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } ?: 0) and 0xffffff

    /** Taps the nearest view around the text [text] that takes taps (a row, a labelled button). */
    fun tapClickableHolding(text: String, root: View = top.window.decorView) {
        var v = find(text, root)
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); run(500)
    }

    /** Taps the row [field], types [value] in the editor it opens (EditInfoActivity) and confirms. */
    fun editField(field: String, value: String) {
        tapClickableHolding(field)
        waitFor("the editor") { top is EditInfoActivity }
        type(R.id.editInfoValue, value)
        tapClickableHolding("确定")
    }

    /** The row of a shown list that holds [text]. */
    fun listRow(text: String): View = views().filter { it is RecyclerView && it.isShown }
        .flatMap { rv -> (0 until (rv as RecyclerView).childCount).map { rv.getChildAt(it) } }.first { row -> texts(row).any { text in it } }

    /** Taps the item [id] of the main screen's side drawer. */
    fun tapDrawerItem(id: Int) {
        top.findViewById<NavigationView>(R.id.main_left_drawer_layout).menu.performIdentifierAction(id, 0)
        run()
    }

    /** Taps OK on the latest alert dialog. */
    fun tapDialogOk() { ShadowDialog.getLatestDialog().findViewById<View>(R.id.img_alert_ok).performClick(); run(500) }

    /** Taps 确定 on the picker dialog shown as [tag] by [manager]. */
    fun tapPickerConfirm(tag: String, manager: FragmentManager = (top as FragmentActivity).supportFragmentManager) {
        find("确定", (manager.findFragmentByTag(tag) as DialogFragment).requireView()).performClick(); run(500)
    }

    /** The text of the latest toast; the app's toasts carry their own view (Toasty.custom). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.let { v -> views(v).filterIsInstance<TextView>().joinToString("") { it.text } }

    fun texts(root: View = top.window.decorView) = views(root).filter { it is TextView && shown(it) }.map { (it as TextView).text.toString() }

    /** Saves the top screen as target/screens/NN_name.png and returns the file. */
    fun shot(name: String = top.javaClass.simpleName): File {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/%02d_%s.png".format(++shots, name))
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    /** Forgets the screens and the stand-in's state, for the next test. */
    fun reset() {
        screens.clear()
        val port = server.url.substringAfterLast(':').toInt()
        server.stop()
        server = BackendServer.start(port = port)
    }

    /** While [block] runs, a failing server on the stand-in's port answers every call with [status] and [body]; the stand-in is stopped (reset() starts it again). */
    fun failingServer(status: Int, body: String, block: () -> Unit) {
        server.stop()
        val fake = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", server.url.substringAfterLast(':').toInt()), 0)
        fake.createContext("/") { ex -> val b = body.toByteArray(); ex.sendResponseHeaders(status, b.size.toLong()); ex.responseBody.use { it.write(b) } }
        fake.start()
        try { block() } finally { fake.stop(0) }
    }

    /** A pull to refresh: the spinner shows and the layout calls the listener the gesture ends in. */
    fun pull(v: SwipeRefreshLayout) {
        v.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        run(1000)
    }
}
