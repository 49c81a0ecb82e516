package com.zx.xiaohui.base

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ServerSettingTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("xiaohui.server")
    }

    @Test
    fun everyHostIsSentToTheSetServerKeepingPathAndQuery() {
        val seen = mutableListOf<String>()
        server.createContext("/") { ex ->
            seen.add(ex.requestURI.toString())
            val out = """{"code":"SUCCESS","msg":"","data":[]}""".toByteArray()
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        System.setProperty("xiaohui.server", "http://127.0.0.1:${server.address.port}")
        ApiClient.instance.init(RuntimeEnvironment.getApplication())

        ApiClient.instance.service.getDeviceShareList("d1", "t").blockingFirst()
        ApiClient.instance.serviceTeacher.getTeacherClassList("t").blockingFirst()

        assertEquals(listOf("/userappapi/deviceShare/GetDeviceShareList?DeviceID=d1",
                "/teacherapp/api/TeacherInfo/GetClassList"), seen)
    }
}
