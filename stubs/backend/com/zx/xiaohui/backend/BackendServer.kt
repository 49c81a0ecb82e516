// Stands in for the school platform's server (and Qiniu's upload host): in-memory state seeded from one JSON file, on 127.0.0.1.
package com.zx.xiaohui.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.IsoFields
import java.util.Base64
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A request the stand-in refuses; [code] goes into BaseResponse.code. */
class Fail(msg: String, val code: String = "ERROR") : Exception(msg)

/** One routed call: query [q], JSON [body], path groups [p] and the logged-in [user] (null on open routes). */
class Call(val q: Map<String, String>, val body: JsonObject, val p: List<String>, val user: JsonObject?, val teacherSide: Boolean) {
    fun q(k: String) = q.entries.firstOrNull { it.key.equals(k, true) }?.value ?: ""
    val me get() = user ?: throw Fail("未登录", "401")
    val uid get() = me.s("ID")
}

fun JsonObject.v(k: String): JsonElement? = (get(k) ?: entrySet().firstOrNull { it.key.equals(k, true) }?.value)?.takeIf { !it.isJsonNull }
fun JsonObject.s(k: String): String = v(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
fun JsonObject.l(k: String): Long = v(k)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull()?.toLong() ?: 0L
fun JsonObject.b(k: String): Boolean = v(k)?.takeIf { it.isJsonPrimitive }?.asString == "true"
fun JsonObject.d(k: String): Double = v(k)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() ?: 0.0
fun JsonObject.set(k: String, x: Any?): JsonObject = apply {
    when (x) {
        null -> add(k, JsonNull.INSTANCE); is JsonElement -> add(k, x); is Number -> addProperty(k, x)
        is Boolean -> addProperty(k, x); else -> addProperty(k, x.toString())
    }
}
/** Copies the named fields from [src] (any key case) into this object under the given names. */
fun JsonObject.from(src: JsonObject, vararg keys: String): JsonObject = apply { keys.forEach { k -> src.v(k)?.let { add(k, it) } } }
fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { set(it.first, it.second) } }
fun List<JsonElement>.arr() = JsonArray().also { a -> forEach { a.add(it) } }

class BackendServer private constructor(seedFile: File, port: Int) {
    private val gson = GsonBuilder().serializeNulls().create()
    private val rnd = SecureRandom()
    private val zone = ZoneId.systemDefault()
    /** The whole state: one array per collection, as read from the seed file. */
    val db: JsonObject = JsonParser.parseString(seedFile.readText(Charsets.UTF_8)).asJsonObject.also { resolveTimes(it) }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}"
    private val smsCodes = HashMap<String, String>()
    private val tokens = HashMap<String, String>()       // token -> user ID
    private val replaced = HashSet<String>()             // tokens of a user who logged in again since
    private val uploadTokens = HashSet<String>()
    /** Uploaded files by key, and the app's built-in avatars (placeholders beside the seed file). */
    private val files = listOf("baba.png", "baobao.png").associateWithTo(HashMap()) { seedFile.resolveSibling(it).readBytes() }
    private var lastId = 1000

    /** The last SMS code sent to [phone], as written to the log. */
    @Synchronized fun smsCode(phone: String): String? = smsCodes[phone]
    /** A collection of the state, e.g. "users", "leaves". */
    @Synchronized fun all(name: String): List<JsonObject> = col(name).map { it.asJsonObject }
    fun stop() = server.stop(0)

    private class Route(val method: String, val re: Regex, val open: Boolean, val h: Call.() -> Any?)
    private val routes = ArrayList<Route>()
    private fun route(m: String, path: String, open: Boolean = false, h: Call.() -> Any?) {
        routes += Route(m, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), open, h)
    }
    private fun get(path: String, open: Boolean = false, h: Call.() -> Any?) = route("GET", path, open, h)
    private fun post(path: String, open: Boolean = false, h: Call.() -> Any?) = route("POST", path, open, h)
    private fun put(path: String, h: Call.() -> Any?) = route("PUT", path, false, h)
    private fun del(path: String, h: Call.() -> Any?) = route("DELETE", path, false, h)

    // ---------------------------------------------------------------- state helpers
    private fun col(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }
    private fun list(name: String) = col(name).map { it.asJsonObject }
    private fun find(name: String, id: String) = list(name).firstOrNull { it.s("ID") == id }
    private fun need(name: String, id: String, what: String) = find(name, id) ?: throw Fail("${what}不存在")
    private fun add(name: String, o: JsonObject) = o.also { col(name).add(it) }
    private fun remove(name: String, pred: (JsonObject) -> Boolean): Boolean {
        val it = col(name).iterator(); var any = false
        while (it.hasNext()) if (pred(it.next().asJsonObject)) { it.remove(); any = true }
        return any
    }
    private fun newId() = ++lastId
    private fun now() = System.currentTimeMillis() / 1000
    private fun dayStart(sec: Long) = Instant.ofEpochSecond(sec).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond()
    private fun date(sec: Long): LocalDate = Instant.ofEpochSecond(sec).atZone(zone).toLocalDate()
    private fun sameDay(a: Long, b: Long) = dayStart(a) == dayStart(b)
    private fun randomHex(n: Int) = ByteArray(n).also { rnd.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Seed times may be written "now", "now-3d", "now+2h", "now-30m"; they become unix seconds. */
    private fun resolveTimes(e: JsonElement) {
        val re = Regex("now(?:([+-]\\d+)([dhm]))?")
        fun conv(p: JsonElement): JsonElement? = if (p.isJsonPrimitive && p.asJsonPrimitive.isString) re.matchEntire(p.asString)?.let { m ->
            val n = m.groupValues[1].toLongOrNull() ?: 0
            val unit = when (m.groupValues[2]) { "d" -> 86400L; "h" -> 3600L; else -> 60L }
            com.google.gson.JsonPrimitive(now() + n * unit)
        } else null
        when {
            e.isJsonObject -> e.asJsonObject.entrySet().forEach { en -> conv(en.value)?.let { en.setValue(it) } ?: resolveTimes(en.value) }
            e.isJsonArray -> e.asJsonArray.let { a -> (0 until a.size()).forEach { i -> conv(a[i])?.let { a.set(i, it) } ?: resolveTimes(a[i]) } }
        }
    }

    private fun company(id: String) = find("companies", id)
    private fun user(id: String) = find("users", id)
    private fun userByPhone(phone: String) = list("users").firstOrNull { it.s("Phone") == phone }
    private fun student(id: String) = need("students", id, "学生")
    private fun deviceOf(studentId: String) = list("devices").firstOrNull { it.s("StudentID") == studentId && studentId != "" }
    /** The device's latest GPS fix, or null. */
    private fun latestGps(deviceId: String) = list("gps").filter { it.s("DeviceID") == deviceId }.maxByOrNull { it.l("EndDate") }
    private fun studentsOfClass(classId: String) = list("students").filter { it.s("CompanyID") == classId }
    private fun teacherClasses(u: JsonObject) = list("teaching").filter { it.s("UserID") == u.s("ID") }.map { it.s("ClassId") }
    private fun subjectName(v: Long) = list("subjects").firstOrNull { it.l("Value") == v }?.s("Text") ?: ""

    /** A student as the app reads it (StudentResponse), with its class/grade/school names, watch and owner. */
    private fun studentOut(o: JsonObject, me: JsonObject?): JsonObject {
        val cls = company(o.s("CompanyID")); val grade = cls?.let { company(it.s("ParentID")) }; val school = grade?.let { company(it.s("ParentID")) }
        val dev = deviceOf(o.s("ID")); val owner = user(o.s("UserID"))
        return o.deepCopy().set("CompanyName", cls?.s("Name") ?: "").set("ParentCompanyName", grade?.s("Name") ?: "")
            .set("XQCompanyName", school?.s("Name") ?: "").set("CompanyCheck", cls != null)
            .set("DeviceInfo", dev?.deepCopy()?.set("Memo", latestGps(dev.s("ID"))?.s("Position") ?: ""))
            .set("ChannelState", dev?.let { if (it.l("ChannelState") == 1L) "开启" else "关闭" } ?: "").set("DeviceShowID", dev?.s("DeviceShowID") ?: "").set("IMEI", dev?.s("IMEI") ?: "")
            .set("SexText", if (o.l("Sex") == 1L) "男" else "女").set("BirthdayText", o.s("Birthday"))
            .set("UserNickName", owner?.s("NickName") ?: "").set("UserPhone", owner?.s("Phone") ?: "")
            .set("IsShare", me != null && me.s("ID") != o.s("UserID"))
    }

    /** Shares of a device given to [u] (matched by phone or user ID). */
    private fun shareFor(deviceId: String, u: JsonObject) =
        list("shares").firstOrNull { it.s("DeviceID") == deviceId && (it.s("Phone") == u.s("Phone") || it.s("UserID") == u.s("ID")) }

    /** A message to user [to]; [toTeacher] puts it in the teacher-side message centre (types of MessageTypeTeacher). */
    private fun message(to: String, type: Int, title: String, content: String, from: JsonObject?, toTeacher: Boolean = false) = add("messages", obj(
        "ID" to newId(), "UserID" to to, "ToTeacher" to toTeacher, "MessageType" to type, "Type" to type, "Title" to title, "Content" to content,
        "IsRead" to false, "InDate" to now(), "EditDate" to now(), "InUser" to (from?.s("ID") ?: ""), "EditUser" to "",
        "UserName" to (from?.s("NickName") ?: ""), "IsDelete" to false))

    /** A message in the teacher list form (CUser_StudentNoticeResponse), which also carries the parent form's fields. */
    private fun messageOut(m: JsonObject) = m.deepCopy().set("NoticeType", m.l("MessageType")).set("StartDate", m.l("InDate"))
        .set("EndDate", m.l("InDate")).set("Status", 0).set("Remarks", "").set("CompanyID", m.s("CompanyID")).set("CompanyName", m.s("CompanyName"))

    private fun leaveOut(o: JsonObject): JsonObject {
        val st = find("students", o.s("StudentID")); val s = st?.let { studentOut(it, null) }
        val status = o.l("Status").toInt()
        return o.deepCopy().set("StudentName", s?.s("StudentName") ?: "").set("CompanyID", s?.s("CompanyID") ?: "")
            .set("CompanyName", s?.s("CompanyName") ?: "").set("ParentCompanyName", s?.s("ParentCompanyName") ?: "")
            .set("StudentHeadImg", s?.s("Picture") ?: "").set("StudentSex", s?.s("SexText") ?: "")
            .set("StatusText", listOf("未确认", "已确认", "同意", "拒绝").getOrElse(status) { "" })
            .set("UserName", user(o.s("UserID"))?.s("NickName") ?: "").set("InUserName", user(o.s("UserID"))?.s("NickName") ?: "")
    }

    private fun homeworkOut(o: JsonObject): JsonObject {
        val cls = company(o.s("CompanyID")); val grade = cls?.let { company(it.s("ParentID")) }
        val content = o.getAsJsonArray("Content").map { it.asJsonObject }
        val text = content.firstOrNull { it.l("HomeType") != 1L }
        val images = content.filter { it.l("HomeType") == 1L }.map { it.get("Content") }
        return o.deepCopy().set("CompanyName", cls?.s("Name") ?: "").set("ParentCompanyName", grade?.s("Name") ?: "")
            .set("SubjectsName", subjectName(o.l("Subjects"))).set("HaveImg", images.isNotEmpty()).set("HaveUrl", false)
            .set("HaveVideo", false).set("HaveVoice", false).set("Type", 0).set("Status", 0)
            .set("HomeworkTitle", text?.s("Title") ?: "").set("HomeworkContent", text?.s("Content") ?: "").set("Images", images.arr())
    }

    private fun noticeOut(o: JsonObject, me: JsonObject?) = o.deepCopy()
        .set("IsRead", me != null && o.getAsJsonArray("ReadBy")?.any { it.asString == me.s("ID") } == true)
        .set("CompanyName", company(o.s("CompanyID"))?.s("Name") ?: "").also { it.remove("ReadBy") }

    private fun userOut(u: JsonObject) = u.deepCopy().also { it.remove("Password") }.set("CompanyName", company(u.s("CompanyID"))?.s("Name") ?: "")

    private fun issueToken(u: JsonObject): String {
        tokens.entries.filter { it.value == u.s("ID") }.forEach { replaced += it.key }
        tokens.values.removeAll { it == u.s("ID") }
        return randomHex(16).also { tokens[it] = u.s("ID") }
    }

    private fun checkSms(phone: String, code: String) {
        if (code.isEmpty() || smsCodes[phone] != code) throw Fail("验证码错误")
        smsCodes.remove(phone)
    }

    private fun distance(a: JsonObject, b: JsonObject): Double {
        val r = Math.toRadians(1.0); val la1 = a.d("Latitude") * r; val la2 = b.d("Latitude") * r
        val h = sin((la2 - la1) / 2).pow(2) + cos(la1) * cos(la2) * sin((b.d("Longitude") - a.d("Longitude")) * r / 2).pow(2)
        return 2 * 6371000.0 * asin(sqrt(h))
    }

    init {
        // ------------------------------------------------------------ account
        post("/userapi/User/PhonePwdLogin", open = true) {
            val u = userByPhone(body.s("Phone"))?.takeIf { it.s("Password") == body.s("Password") } ?: throw Fail("手机号或密码错误")
            issueToken(u)
        }
        post("/userapi/User/PhoneLogin", open = true) {
            checkSms(body.s("Phone"), body.s("Code"))
            issueToken(userByPhone(body.s("Phone")) ?: throw Fail("该手机号未注册"))
        }
        get("/userapi/User/sendSms", open = true) {
            val phone = q("phone").takeIf { it.matches(Regex("1\\d{10}")) } ?: throw Fail("手机号格式不正确")
            val code = (100000 + rnd.nextInt(900000)).toString().take(4 + rnd.nextInt(3))
            smsCodes[phone] = code
            println("SMS $phone $code")
            "发送成功"
        }
        post("/userapi/User/PhoneAndPwdRegister", open = true) {
            val phone = body.s("Phone")
            if (userByPhone(phone) != null) throw Fail("该手机号已注册")
            checkSms(phone, body.s("VCode"))
            if (body.s("Password").isEmpty()) throw Fail("请输入密码")
            val id = "u${newId()}"
            add("users", obj("ID" to id, "Phone" to phone, "Password" to body.s("Password"), "NickName" to body.s("UserName").ifEmpty { phone },
                "UserType" to 0, "SysUserId" to "", "Picture" to "", "FacePicture" to "", "Sex" to 0, "CompanyID" to "", "ContinuousLoginDay" to 1, "InDate" to now(), "IsDelete" to false))
            id
        }
        post("/userapi/User/ChangePwdByUser") {
            if (body.s("Password").isEmpty()) throw Fail("请输入密码")
            me.set("Password", body.s("Password")); "修改成功"
        }
        get("/userapi/User/UserInfo") { userOut(me) }
        put("/userapi/User/Detail") {
            val phone = body.s("Phone")
            if (phone.isNotEmpty() && userByPhone(phone).let { it != null && it !== me }) throw Fail("该手机号已被使用")
            listOf("NickName", "Phone", "Picture", "FacePicture").forEach { k -> body.v(k)?.let { if (it.asString.isNotEmpty() || k == "Picture") me.add(k, it) } }
            "修改成功"
        }
        post("/userapi/User/Logout") {
            val id = uid
            remove("users") { it.s("ID") == id }
            tokens.values.removeAll { it == id }
            "注销成功"
        }

        // ------------------------------------------------------------ watch, shares, permissions
        get("/userappapi/deviceShare/GetPermission") {
            val dev = need("devices", q("DeviceId"), "设备")
            val owner = find("students", dev.s("StudentID"))?.s("UserID")
            val f = listOf("IsLocation", "IsManage", "IsMotionRecord", "IsMotionTrajectory", "IsNotice")
            if (owner == uid) f.fold(obj("DeviceID" to dev.s("ID"), "IsAdmin" to true)) { o, k -> o.set(k, true) }
            else { val sh = shareFor(dev.s("ID"), me) ?: throw Fail("无此设备权限"); obj("DeviceID" to dev.s("ID"), "IsAdmin" to false).from(sh, *f.toTypedArray()) }
        }
        post("/userappapi/deviceShare/AddDeviceShare") {
            val dev = list("devices").firstOrNull { it.s("ID") == body.s("DeviceID") || it.s("DeviceShowID") == body.s("DeviceShowID") } ?: throw Fail("设备不存在")
            val phone = body.s("Phone").takeIf { it.isNotEmpty() } ?: throw Fail("请输入手机号")
            if (list("shares").any { it.s("DeviceID") == dev.s("ID") && it.s("Phone") == phone }) throw Fail("该成员已在分享列表中")
            add("shares", obj("ID" to "sh${newId()}", "DeviceID" to dev.s("ID"), "DeviceShowID" to dev.s("DeviceShowID"), "Phone" to phone,
                "UserID" to (userByPhone(phone)?.s("ID") ?: ""), "InUser" to uid, "InDate" to now(), "IsDelete" to false)
                .from(body, "IsLocation", "IsManage", "IsMotionRecord", "IsMotionTrajectory", "IsNotice")).s("ID")
        }
        put("/userappapi/deviceShare/EditDeviceShare") {
            val sh = need("shares", body.s("ID"), "分享")
            sh.from(body, "IsLocation", "IsManage", "IsMotionRecord", "IsMotionTrajectory", "IsNotice")
            body.s("Phone").takeIf { it.isNotEmpty() }?.let { sh.set("Phone", it).set("UserID", userByPhone(it)?.s("ID") ?: "") }
            "修改成功"
        }
        del("/userappapi/deviceShare/RemoveList") {
            val ids = body.getAsJsonArray("IDS")?.map { it.asString } ?: emptyList()
            remove("shares") { it.s("ID") in ids }; "删除成功"
        }
        fun shareOut(sh: JsonObject): JsonObject {
            val u = userByPhone(sh.s("Phone"))
            return sh.deepCopy().set("UserID", u?.s("ID") ?: "").set("UserNickName", u?.s("NickName") ?: "").set("Picture", u?.s("Picture") ?: "").set("IsOwner", false)
        }
        get("/userappapi/deviceShare/GetModel/{ID}") { shareOut(need("shares", p[0], "分享")) }
        get("/userappapi/deviceShare/GetDeviceShareList") { list("shares").filter { it.s("DeviceID") == q("DeviceID") }.map { shareOut(it) } }

        get("/userappapi/DeviceGPS/GetNowGps") {
            latestGps(q("deviceID")) ?: throw Fail("暂无定位信息")
        }
        fun gpsBetween(c: Call) = list("gps").filter { it.s("DeviceID") == c.q("deviceID") && it.l("EndDate") in c.q("staDate").toLong()..c.q("endDate").toLong() }.sortedBy { it.l("EndDate") }
        get("/userappapi/DeviceGPS/AllGPSList") { gpsBetween(this) }
        get("/trace/list", open = true) {
            val pts = list("gps").filter { it.s("DeviceIMEI") == q("imei") && it.l("EndDate") in q("start").toLong()..q("end").toLong() }.sortedBy { it.l("EndDate") }
            fun simple(g: JsonObject) = obj("latitude" to g.d("Latitude"), "longitude" to g.d("Longitude"), "loc_time" to g.l("EndDate"),
                "coord_type" to "gcj02", "position" to g.s("Position"), "position2" to g.s("Position"))
            obj("total" to pts.size, "size" to pts.size, "toll_distance" to 0.0,
                "distance" to pts.zipWithNext { a, b -> distance(a, b) }.sum(),
                "start_point" to pts.firstOrNull()?.let { simple(it) }, "end_point" to pts.lastOrNull()?.let { simple(it) },
                "points" to pts.map { obj("latitude" to it.d("Latitude"), "longitude" to it.d("Longitude"), "loc_time" to it.l("EndDate"),
                    "direction" to 0, "speed" to 0.0, "height" to 0.0, "floor" to "") }.arr())
        }
        get("/userappapi/Device/Refresh") {
            val dev = list("devices").firstOrNull { it.s("IMEI") == q("IMEI") } ?: throw Fail("设备不存在")
            dev.set("LastGetDate", now()); "刷新成功"
        }
        get("/userappapi/Device/IsBind") {
            val dev = list("devices").firstOrNull { it.s("DeviceShowID") == q("DeviceShowId") } ?: throw Fail("设备不存在，请检查设备号")
            if (dev.s("StudentID").isNotEmpty()) throw Fail("该设备已被绑定")
            "false"
        }
        put("/userappapi/Device/devicebinding") {
            val id = body.s("ID")
            val fields = arrayOf("StudentName", "Sex", "Birthday", "Height", "Weight", "Picture", "FacePicture", "IdCardNo", "StudentNumber",
                "Kindred", "HomeAddress", "Province", "City", "District", "Type")
            if (id.isNotEmpty()) { student(id).from(body, *fields); return@put id }
            val dev = list("devices").firstOrNull { it.s("DeviceShowID") == body.s("DeviceShowID") } ?: throw Fail("设备不存在")
            if (dev.s("StudentID").isNotEmpty()) throw Fail("该设备已被绑定")
            val sid = "st${newId()}"
            add("students", obj("ID" to sid, "UserID" to uid, "CompanyID" to body.s("CompanyID"), "InDate" to now(), "IsDelete" to false).from(body, *fields))
            dev.set("StudentID", sid).set("IsBind", true).set("UserID", uid)
            sid
        }
        post("/userappapi/Device/DeviceConfig") {
            need("devices", body.s("DeviceID"), "设备").set("Pattern", body.l("Pattern")); "设置成功"
        }

        // ------------------------------------------------------------ fences
        val fenceKeys = arrayOf("BindStudentID", "BindStudentName", "Days", "DetailAddress", "DeviceID", "DeviceNo", "EndTime", "EndTime1", "FenceName",
            "FenceType", "IsInAlarm", "IsOutAlarm", "Remark", "SpotContent", "StartTime", "StartTime1", "Status", "Type")
        post("/api/publicElectronicFenceInfo/AddInfo") {
            if (body.s("FenceName").isEmpty()) throw Fail("请输入围栏名称")
            add("fences", obj("ID" to "f${newId()}", "InDate" to now(), "EditDate" to now(), "InUser" to uid, "EditUser" to uid, "IsDelete" to false, "Remark" to "")
                .from(body, *fenceKeys)).s("ID")
        }
        put("/api/publicElectronicFenceInfo/EditInfo") { need("fences", body.s("ID"), "围栏").from(body, *fenceKeys).set("EditDate", now()); "修改成功" }
        get("/api/publicElectronicFenceInfo/GetModel/{ID}") { need("fences", p[0], "围栏") }
        get("/api/publicElectronicFenceInfo/GetList") { list("fences").filter { it.s("BindStudentID") == q("studentId") } }
        del("/api/publicElectronicFenceInfo/RemoveList") {
            val ids = body.getAsJsonArray("IDS")?.map { it.asString } ?: emptyList()
            remove("fences") { it.s("ID") in ids }; "删除成功"
        }

        // ------------------------------------------------------------ students, school
        get("/userappapi/QiNiu/GetPublicToken", open = true) {
            val policy = Base64.getUrlEncoder().encodeToString(obj("scope" to "images", "deadline" to now() + 3600).toString().toByteArray())
            "standin:${randomHex(10)}:$policy".also { uploadTokens += it }
        }
        get("/userappapi/student/H5Devicestudent") {
            val u = user(q("userID").ifEmpty { uid }) ?: me
            list("students").filter { st ->
                st.s("UserID") == u.s("ID") || deviceOf(st.s("ID"))?.let { shareFor(it.s("ID"), u) } != null
            }.map { studentOut(it, u) }.filter { q("studentName").isEmpty() || it.s("StudentName").contains(q("studentName")) }
        }
        del("/userappapi/student/student/{id}") {
            val st = student(p[0]); val dev = deviceOf(st.s("ID"))
            if (st.s("UserID") == uid) {
                remove("students") { it.s("ID") == st.s("ID") }
                dev?.let { d -> d.set("StudentID", "").set("IsBind", false); remove("shares") { it.s("DeviceID") == d.s("ID") } }
            } else remove("shares") { dev != null && it.s("DeviceID") == dev.s("ID") && (it.s("Phone") == me.s("Phone") || it.s("UserID") == uid) }
            "删除成功"
        }
        get("/userappapi/student/student/{id}") { studentOut(student(p[0]), me) }
        get("/teacherapp/api/Student/student/{id}") { studentOut(student(p[0]), me) }
        get("/teacherapp/api/Student/H5Devicestudent") {
            studentsOfClass(q("CompanyId")).map { studentOut(it, null) }.filter { it.s("StudentName").contains(q("studentName")) }
        }
        get("/userappapi/company/GetSchoolInfoTreeList") {
            fun kids(id: String) = list("companies").filter { it.s("ParentID") == id }
            fun node(c: JsonObject, children: JsonArray) = obj("ID" to c.s("ID"), "ParentID" to c.s("ParentID"), "Name" to c.s("Name"),
                "SysUserCount" to 0, "DeviceCount" to 0, "Children" to children)
            list("companies").filter { it.s("ParentID").isEmpty() && listOf("Province", "City", "Area").all { k -> q(k).isEmpty() || it.s(k).contains(q(k)) || q(k).contains(it.s(k)) } }
                .map { s -> node(s, kids(s.s("ID")).map { g -> node(g, kids(g.s("ID")).map { c -> node(c, JsonArray()) }.arr()) }.arr()) }
        }
        post("/userappapi/student/bindCompany") {
            val cls = company(body.s("CompanyID"))?.takeIf { c -> list("companies").none { it.s("ParentID") == c.s("ID") } } ?: throw Fail("请选择班级")
            student(body.s("StudentID")).set("CompanyID", cls.s("ID")); "加入成功"
        }
        post("/userappapi/opinion/opinion") {
            if (body.entrySet().isEmpty()) throw Fail("请输入反馈意见")
            add("opinions", body.deepCopy().set("ID", newId()).set("UserID", uid).set("InDate", now())); "提交成功"
        }

        // ------------------------------------------------------------ leave (parent side)
        fun leaveFields(o: JsonObject, b: JsonObject) = o.from(b, "Title", "Content", "Remarks", "StartDate", "EndDate").set("EditDate", now())
        post("/userappapi/studentNotice/LeaveCreate") {
            val st = studentOut(student(body.s("StudentID")), me)
            if (body.l("EndDate") < body.l("StartDate")) throw Fail("结束时间不能早于开始时间")
            val lv = add("leaves", leaveFields(obj("ID" to newId(), "StudentID" to st.s("ID"), "UserID" to uid, "Status" to 0, "NoticeType" to 3,
                "NoticeTypeText" to "请假", "InDate" to now(), "InUser" to uid, "EditUser" to "", "IsDelete" to false, "IsShowTime" to true, "Issue" to "", "Type" to 0), body))
            list("teaching").filter { it.s("ClassId") == st.s("CompanyID") }.forEach {
                message(it.s("UserID"), 3, "请假申请", "${st.s("StudentName")}：${body.s("Content")}", me, true).set("CompanyID", st.s("CompanyID"))
            }
            lv.s("ID")
        }
        put("/userappapi/studentNotice/LeaveCreate") {
            if (body.l("EndDate") < body.l("StartDate")) throw Fail("结束时间不能早于开始时间")
            leaveFields(need("leaves", body.s("ID"), "请假"), body); "修改成功"
        }
        get("/userappapi/studentNotice/GetLevelInfo") { leaveOut(need("leaves", q("Id"), "请假")) }
        del("/userappapi/studentNotice/LeaveDelete/{id}") { if (!remove("leaves") { it.s("ID") == p[0] }) throw Fail("请假不存在"); "删除成功" }
        get("/userappapi/studentNotice/GetLevelList") { list("leaves").filter { it.s("StudentID") == q("StudentID") }.sortedByDescending { it.l("InDate") }.map { leaveOut(it) } }

        // ------------------------------------------------------------ emergency contacts
        post("/userappapi/CUser_UrgentContacts/AddInfo") {
            if (body.s("Name").isEmpty() || body.s("Phone").isEmpty()) throw Fail("请输入姓名和电话")
            add("contacts", obj("ID" to newId(), "UserId" to uid, "RelationType" to 0, "InDate" to now(), "EditDate" to now(), "InUser" to uid,
                "EditUser" to uid, "IsDelete" to false).from(body, "Name", "Phone")).s("ID")
        }
        put("/userappapi/CUser_UrgentContacts/EditInfo") { need("contacts", body.s("ID"), "联系人").from(body, "Name", "Phone").set("EditDate", now()); "修改成功" }
        get("/userappapi/CUser_UrgentContacts/GetModel/{ID}") { need("contacts", p[0], "联系人") }
        get("/userappapi/CUser_UrgentContacts/GetList") { list("contacts").filter { it.s("UserId") == uid && !it.b("IsDelete") } }
        del("/userappapi/CUser_UrgentContacts/SoftRemoveList") {
            val ids = body.getAsJsonArray("IDS")?.map { it.asString } ?: emptyList()
            list("contacts").filter { it.s("ID") in ids && it.s("UserId") == uid }.forEach { it.set("IsDelete", true) }; "删除成功"
        }
        get("/teacherapp/api/CUserUrgentContacts/GetList") {
            val owner = student(q("StudentId")).s("UserID")
            list("contacts").filter { it.s("UserId") == owner && !it.b("IsDelete") }
        }

        // ------------------------------------------------------------ schedule
        get("/teacherapp/api/Courses/GetCourese") {
            val c = list("courses").firstOrNull { it.s("CompanyID") == q("CompanyID") } ?: throw Fail("暂无课程表")
            val monday = LocalDate.now(zone).with(DayOfWeek.MONDAY)
            c.deepCopy().set("CompanyName", company(c.s("CompanyID"))?.s("Name") ?: "")
                .set("ThisWeekStartDate", monday.atStartOfDay(zone).toEpochSecond()).set("ThisWeekEndDate", monday.plusDays(7).atStartOfDay(zone).toEpochSecond() - 1)
                .set("HowWeek", monday.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
        }
        post("/teacherapp/api/Courses/EditCourse") {
            val item = list("courses").flatMap { c -> c.entrySet().filter { it.value.isJsonArray }.flatMap { it.value.asJsonArray.map { d -> d.asJsonObject } } }
                .firstOrNull { it.s("ID") == body.s("Id") } ?: throw Fail("课程不存在")
            item.set("Course", subjectName(body.l("SubjectType"))); "修改成功"
        }
        get("/teacherapp/api/Type/GetSubjectTypeList") {
            list("subjects").filter { q("IsTest") != "true" || it.b("IsTest") }.map { obj("Text" to it.s("Text"), "Value" to it.l("Value")) }
        }

        // ------------------------------------------------------------ attendance
        fun attendOf(studentId: String) = list("attends").filter { a ->
            a.s("studentId") == studentId || find("students", a.s("studentId"))?.let { it.s("StudentNumber") == studentId || it.s("IdCardNo") == studentId } == true
        }
        get("/api/v1/attend/report/student/date") {
            attendOf(q("studentId")).filter { it.l("date") in q("start").toLong()..q("end").toLong() }
                .map { obj("day" to date(it.l("date")).dayOfMonth, "date" to it.l("date"), "normal" to (it.l("status") == 2L)) }
        }
        get("/api/v1/attend/report/student") {
            attendOf(q("studentId")).filter { date(it.l("date")).let { d -> d.year == q("year").toInt() && d.monthValue == q("month").toInt() } }
                .sortedBy { it.l("date") }.map { it.deepCopy().set("day", date(it.l("date")).dayOfMonth) }
        }
        get("/api/v1/attend/report/student/month") {
            val ids = studentsOfClass(q("classId")).map { it.s("ID") }
            val recs = list("attends").filter { it.s("studentId") in ids && date(it.l("date")).let { d -> d.year == q("year").toInt() && d.monthValue == q("month").toInt() } }
            val days = recs.groupBy { dayStart(it.l("date")) }.toSortedMap()
            val sel = recs.filter { q("day").toIntOrNull()?.let { d -> date(it.l("date")).dayOfMonth == d } ?: true }
            obj("attend" to days.map { (d, rs) -> obj("day" to date(d).dayOfMonth, "date" to d, "normal" to rs.all { it.l("status") == 2L }) }.arr(),
                "attendNum" to ids.size, "attendNormal" to sel.count { it.l("status") == 2L }, "attendError" to sel.count { it.l("status") != 2L })
        }
        get("/api/v1/attend/report/student/day") {
            val day = q("day").toLong()
            val sts = studentsOfClass(q("classId"))
            val recs = list("attends").filter { sameDay(it.l("date"), day) }
            val map = JsonObject()
            sts.forEach { st ->
                val ok = recs.any { it.s("studentId") == st.s("ID") && it.l("status") == 2L }
                map.add(st.s("ID"), obj("studentId" to st.s("ID"), "studentNumber" to st.s("StudentNumber"), "studentName" to st.s("StudentName"),
                    "picture" to st.s("Picture"), "attendError" to !ok))
            }
            obj("attendNum" to sts.size, "attendNormal" to map.entrySet().count { !it.value.asJsonObject.b("attendError") },
                "attendError" to map.entrySet().count { it.value.asJsonObject.b("attendError") }, "attendStudent" to map)
        }

        // ------------------------------------------------------------ homework
        get("/userappapi/StudentHomework/GetHomeworkList") {
            list("homework").filter { it.s("CompanyID") == q("CompanyID") && sameDay(it.l("PublishTime"), q("Time").toLong()) }.map { homeworkOut(it) }
        }
        get("/userappapi/StudentHomework/GetHaveHomework") {
            var d = date(q("StartTime").toLong()); val end = date(q("EndTime").toLong())
            val hw = list("homework").filter { it.s("CompanyID") == q("CompanyID") }
            val out = ArrayList<JsonObject>()
            while (!d.isAfter(end)) {
                val s = d.atStartOfDay(zone).toEpochSecond()
                out += obj("Date" to s, "DayOfWeek" to d.dayOfWeek.value, "HaveHomework" to hw.any { sameDay(it.l("PublishTime"), s) })
                d = d.plusDays(1)
            }
            out
        }
        get("/userappapi/StudentHomework/GetHomeworkInfo") { homeworkOut(need("homework", q("HomeworkID"), "作业")) }
        get("/teacherapp/api/StudentHomework/GetList") {
            list("homework").filter { it.s("CompanyID") == q("CompanyId") && (q("SubjectType").toLong() < 0 || it.l("Subjects") == q("SubjectType").toLong())
                && sameDay(it.l("PublishTime"), q("Date").toLong()) }.map { homeworkOut(it) }
        }
        fun homeworkFields(o: JsonObject, b: JsonObject): JsonObject {
            val content = b.getAsJsonArray("ContentList") ?: JsonArray()
            if (b.s("Title").isEmpty() && content.size() == 0) throw Fail("请输入作业内容")
            return o.from(b, "CompanyID", "Remarks", "Title", "PublishTime", "Subjects").set("Content", content.deepCopy())
        }
        post("/teacherapp/api/StudentHomework/Detail") {
            if (company(body.s("CompanyID")) == null) throw Fail("请选择班级")
            val hw = add("homework", homeworkFields(obj("Id" to newId(), "InUser" to uid), body))
            val subject = subjectName(hw.l("Subjects"))
            studentsOfClass(hw.s("CompanyID")).map { it.s("UserID") }.distinct().forEach { message(it, 2, "${subject}作业", hw.s("Title"), me) }
            hw.s("Id")
        }
        put("/teacherapp/api/StudentHomework/Detail") { homeworkFields(need("homework", body.s("Id"), "作业"), body); "修改成功" }
        del("/teacherapp/api/StudentHomework/HomeworkInfo/{HomeworkID}") { if (!remove("homework") { it.s("Id") == p[0] }) throw Fail("作业不存在"); "删除成功" }
        get("/teacherapp/api/StudentHomework/Detail") { homeworkOut(need("homework", q("HomeworkId"), "作业")) }

        // ------------------------------------------------------------ grades
        get("/userappapi/StudentGrade/GetList") {
            val cls = student(q("StudentId")).s("CompanyID")
            val size = q("Size").toIntOrNull() ?: 20; val index = (q("Index").toIntOrNull() ?: 1).coerceAtLeast(1)
            list("gradeSheets").filter { it.s("CompanyId") == cls && it.b("IsPublic") }.sortedByDescending { it.l("Date") }
                .drop((index - 1) * size).take(size).map { it.deepCopy().set("CompanyName", company(cls)?.s("Name") ?: "") }
        }
        get("/userappapi/StudentGrade/GetRankingList") {
            val sheet = list("gradeSheets").firstOrNull { it.s("Id") == q("GradeId") } ?: throw Fail("成绩单不存在")
            val ranked = list("scores").filter { it.s("GradeId") == sheet.s("Id") }.sortedByDescending { it.d("Score") }.mapIndexed { i, sc ->
                val st = find("students", sc.s("StudentId"))
                obj("GradeId" to sheet.s("Id"), "Ranking" to (i + 1).toString(), "Score" to sc.s("Score"), "StudentHeadImgPath" to (st?.s("Picture") ?: ""),
                    "StudentId" to sc.s("StudentId"), "StudentName" to (st?.s("StudentName") ?: ""))
            }
            val mine = ranked.firstOrNull { it.s("StudentId") == q("StudentId") }; val st = student(q("StudentId"))
            obj("GradeId" to sheet.s("Id"), "Ranking" to mine?.s("Ranking"), "RankingList" to ranked.arr(), "Score" to (mine?.s("Score") ?: ""),
                "StudentHeadImgPath" to st.s("Picture"), "StudentId" to st.s("ID"), "StudentNumber" to st.s("StudentNumber"), "StudentName" to st.s("StudentName"))
        }

        // ------------------------------------------------------------ messages and notices
        val parentTypes = listOf("其他消息", "家校通知", "作业情况", "请假批复", "考勤信息", "进出围栏", "报警信息", "老师私信", "班级公告")
        val teacherTypes = listOf("其他消息", "家校通知", "作业情况", "请假批复", "学校公告", "班级公告", "家长私信", "考勤信息", "报警信息")
        fun mine(c: Call) = list("messages").filter { it.s("UserID") == c.uid && it.b("ToTeacher") == c.teacherSide }
        fun typesList(c: Call) = (if (c.teacherSide) teacherTypes else parentTypes).mapIndexed { t, name ->
            obj("TypeName" to name, "CtModel" to mine(c).filter { it.l("MessageType") == t.toLong() }.maxByOrNull { it.l("InDate") }?.deepCopy())
        }
        fun readType(c: Call): String { mine(c).filter { it.s("MessageType") == c.p[0] }.forEach { it.set("IsRead", true) }; return "已读" }
        fun readOne(c: Call): String {
            val m = (list("messages").filter { it.s("UserID") == c.uid } + list("notices")).firstOrNull { it.s("ID") == c.p[0] } ?: throw Fail("消息不存在")
            if (m.has("ReadBy")) { if (m.getAsJsonArray("ReadBy").none { it.asString == c.uid }) m.getAsJsonArray("ReadBy").add(c.uid) } else m.set("IsRead", true)
            return "已读"
        }
        fun unread(c: Call) = obj("MessageCount" to mine(c).count { !it.b("IsRead") })
        get("/userappapi/studentNotice/GetNotReadCount") { unread(this) }
        get("/teacherapp/api/StudentNotice/GetNotReadCount") { unread(this) }
        get("/userappapi/studentNotice/NoticeTypesList") { typesList(this) }
        get("/teacherapp/api/StudentNotice/NoticeTypesList") { typesList(this) }
        post("/userappapi/studentNotice/ReadMessageByType/{Type}") { readType(this) }
        post("/teacherapp/api/StudentNotice/ReadMessageByType/{Type}") { readType(this) }
        post("/userappapi/studentNotice/ReadMessage/{ID}") { readOne(this) }
        post("/teacherapp/api/StudentNotice/ReadMessage/{ID}") { readOne(this) }
        get("/userappapi/studentNotice/GetList") {
            mine(this).filter { q("MessageType").isEmpty() || it.s("MessageType") == q("MessageType") }.sortedByDescending { it.l("InDate") }
        }
        get("/teacherapp/api/StudentNotice/GetList") {
            if (q("ClassId").isNotEmpty()) list("notices").filter { it.s("CompanyID") == q("ClassId") && it.s("NoticeType") == q("NoticeType") }
                .sortedByDescending { it.l("InDate") }.map { noticeOut(it, me) }
            else mine(this).filter { it.s("MessageType") == q("NoticeType") }.sortedByDescending { it.l("InDate") }.map { messageOut(it) }
        }
        post("/teacherapp/api/StudentNotice/CreateParentMessage") {
            val st = student(body.s("StudentId"))
            if (body.s("Content").isEmpty()) throw Fail("请输入内容")
            message(st.s("UserID"), 7, body.s("Title").ifEmpty { "${me.s("NickName")}的私信" }, body.s("Content"), me).s("ID")
        }
        post("/teacherapp/api/StudentNotice/CreateClassNotice") {
            val cls = company(body.s("ClassId")) ?: throw Fail("请选择班级")
            if (body.s("Content").isEmpty()) throw Fail("请输入公告内容")
            val date = body.l("Date").takeIf { it > 0 } ?: now()
            val n = add("notices", obj("ID" to newId(), "NoticeType" to 5, "CompanyID" to cls.s("ID"), "Title" to body.s("Title").ifEmpty { "班级公告" },
                "Content" to body.s("Content"), "StartDate" to date, "EndDate" to date, "InDate" to now(), "Status" to 0, "Remarks" to "",
                "InUser" to uid, "ReadBy" to JsonArray()))
            studentsOfClass(cls.s("ID")).map { it.s("UserID") }.distinct().forEach { message(it, 8, n.s("Title"), n.s("Content"), me).set("NoticeID", n.s("ID")) }
            n.s("ID")
        }
        put("/teacherapp/api/StudentNotice/EditClassNotice") {
            val n = need("notices", body.s("Id"), "公告")
            n.from(body, "Title", "Content").set("CompanyID", body.s("ClassId").ifEmpty { n.s("CompanyID") })
            body.l("Date").takeIf { it > 0 }?.let { n.set("StartDate", it).set("EndDate", it) }
            list("messages").filter { it.s("NoticeID") == n.s("ID") }.forEach { it.from(n, "Title", "Content") }
            "修改成功"
        }
        get("/teacherapp/api/StudentNotice/Detail") { noticeOut(need("notices", q("Id"), "公告"), me).set("ClassId", need("notices", q("Id"), "公告").s("CompanyID")) }
        del("/teacherapp/api/StudentNotice/Delete") {
            if (!remove("notices") { it.s("ID") == q("id") }) throw Fail("公告不存在")
            remove("messages") { it.s("NoticeID") == q("id") }; "删除成功"
        }

        // ------------------------------------------------------------ teacher: classes, leave
        get("/teacherapp/api/TeacherInfo/GetClassList") {
            list("teaching").filter { it.s("UserID") == uid }.mapNotNull { t ->
                val cls = company(t.s("ClassId")) ?: return@mapNotNull null
                val grade = company(cls.s("ParentID")); val school = grade?.let { company(it.s("ParentID")) }
                obj("ClassId" to cls.s("ID"), "ClassName" to cls.s("Name"), "GradeId" to (grade?.s("ID") ?: ""), "GradeName" to (grade?.s("Name") ?: ""),
                    "SchoolId" to (school?.s("ID") ?: ""), "SchoolName" to (school?.s("Name") ?: ""), "IsClassTeacher" to t.b("IsClassTeacher"),
                    "SubjectList" to (t.getAsJsonArray("Subjects") ?: JsonArray()).map { obj("SubjectType" to it.asLong, "SubjectName" to subjectName(it.asLong)) }.arr())
            }
        }
        get("/teacherapp/api/StudentNotice/GetLeaveInfo") { leaveOut(need("leaves", q("Id"), "请假")) }
        fun audit(c: Call, status: Int): String {
            val lv = need("leaves", c.body.s("Id"), "请假")
            if (lv.l("Status") != 0L) throw Fail("该请假已处理")
            lv.set("Status", status).set("Remarks", c.body.s("Remarks")).set("EditUser", c.uid).set("EditDate", now())
            val name = find("students", lv.s("StudentID"))?.s("StudentName") ?: ""
            message(lv.s("UserID"), 3, "请假批复", "${name}的请假申请已${if (status == 2) "同意" else "拒绝"}${c.body.s("Remarks").let { if (it.isEmpty()) "" else "：$it" }}", c.me)
            return "操作成功"
        }
        post("/teacherapp/api/StudentNotice/DataConsent") { audit(this, 2) }
        post("/teacherapp/api/StudentNotice/DataUnConsent") { audit(this, 3) }
        get("/teacherapp/api/StudentNotice/GetLeaveList") {
            val classes = q("ClassId").takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: teacherClasses(me)
            val day = q("Date").toLongOrNull()?.let { dayStart(it) } ?: 0
            list("leaves").filter { lv ->
                find("students", lv.s("StudentID"))?.s("CompanyID") in classes &&
                    if (q("Status") == "0") lv.l("Status") == 0L else lv.l("Status") != 0L && lv.l("StartDate") < day + 86400 && lv.l("EndDate") >= day
            }.sortedByDescending { it.l("InDate") }.map { leaveOut(it) }
        }

        // ------------------------------------------------------------ logs
        post("/applog/success", open = true) { add("appLogs", body.deepCopy().set("InDate", now())); "ok" }

        server.createContext("/") { ex -> synchronized(this) { handle(ex) } }
    }

    // ---------------------------------------------------------------- HTTP
    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String = "application/json; charset=utf-8") {
        ex.responseHeaders.add("Content-Type", type)
        ex.responseHeaders.add("X-Reqid", randomHex(8))
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun reply(ex: HttpExchange, status: Int, code: String, msg: String, data: Any?) =
        send(ex, status, gson.toJson(obj("code" to code, "msg" to msg, "data" to gson.toJsonTree(data))).toByteArray())

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val raw = ex.requestBody.readBytes()
            if (ex.requestMethod == "POST" && path == "/") return upload(ex, raw)
            if (ex.requestMethod == "GET") files[path.removePrefix("/")]?.let { return send(ex, 200, it, "application/octet-stream") }
            val r = routes.firstOrNull { it.method == ex.requestMethod && it.re.matches(path) } ?: return reply(ex, 404, "404", "接口不存在", null)
            val token = ex.requestHeaders.getFirst("Authorization") ?: ""
            val u = tokens[token]?.let { user(it) }
            if (!r.open && u == null) {
                return if (token in replaced) reply(ex, 401, "401", "您的账号已在别处登录，请重新登录", null)
                else reply(ex, 200, "401", "登录已失效，请重新登录", null)
            }
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                val kv = it.split("=", limit = 2); URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
            val text = String(raw, Charsets.UTF_8).trim()
            val body = if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
            val groups = r.re.matchEntire(path)!!.groupValues.drop(1)
            val data = r.h(Call(q, body, groups, u, path.startsWith("/teacherapp")))
            reply(ex, 200, "SUCCESS", "成功", data)
        } catch (f: Fail) {
            reply(ex, 200, f.code, f.message ?: "", null)
        } catch (e: Exception) {
            reply(ex, 200, "ERROR", "参数错误：${e.message}", null)
        }
    }

    /** Qiniu's form upload: multipart fields token, key (optional) and file; answers {"key","hash"}. */
    private fun upload(ex: HttpExchange, raw: ByteArray) {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"') ?: ""
        val parts = HashMap<String, ByteArray>()
        String(raw, Charsets.ISO_8859_1).split("--$boundary").forEach { part ->
            val head = part.substringBefore("\r\n\r\n", ""); if (head.isEmpty()) return@forEach
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
            parts[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val token = parts["token"]?.toString(Charsets.UTF_8) ?: ""
        val file = parts["file"]
        // Only membership in uploadTokens is checked, so the deadline in the token's policy never
        // expires it. Qiniu, unlike this stub, refuses an upload token whose deadline has passed.
        if (boundary.isEmpty() || token !in uploadTokens) return send(ex, 401, obj("error" to "bad token").toString().toByteArray())
        if (file == null || file.isEmpty()) return send(ex, 400, obj("error" to "file is empty").toString().toByteArray())
        val hash = Base64.getUrlEncoder().encodeToString(byteArrayOf(0x16) + MessageDigest.getInstance("SHA-1").digest(file))
        val key = parts["key"]?.toString(Charsets.UTF_8) ?: hash
        synchronized(this) { files[key] = file }
        send(ex, 200, obj("key" to key, "hash" to hash).toString().toByteArray())
    }

    companion object {
        const val SEED = "stubs/backend/seed.json"

        /** Starts a stand-in on 127.0.0.1 and a free port, its state read from [seedFile]. */
        @JvmStatic @JvmOverloads
        /** Starts on [port] of 127.0.0.1 (0: a free one), with the state read from [seedFile]. */
        fun start(seedFile: File = File(SEED), port: Int = 0): BackendServer = BackendServer(seedFile, port).also { it.server.start() }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(File(args.getOrElse(0) { SEED }))
            println(s.url)
        }
    }
}
