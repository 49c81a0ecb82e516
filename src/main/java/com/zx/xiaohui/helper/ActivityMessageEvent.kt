/*
 * Groups the app's event classes, with ActivityMessageEvent itself holding no state and serving
 * only as a namespace. The parameterless classes carry no data and can be told apart only by their
 * type. The others carry what a receiver needs, such as names, ids, a type code and a timestamp.
 */
package com.zx.xiaohui.helper

import com.zx.xiaohui.model.MyLatLng

class ActivityMessageEvent {
    class ChangeDeviceEvent
    class FootPrintRefreshEvent
    class LogoutEvent
    class SwitchEvent
    class DeviceModifyEvent
    class StudentChangeEvent
    class ModifyLeaveListEvent
    class LoadMakeLeaveDefaultTime
    class LoginCompetedEvent
    class BeginLoginEvent
    class JoinClassBeginEvent
    class JoinClassEndEvent
    class EditBabyClassBeginEvent
    class EditBabyClassEndEvent
    class ExitEvent//退出应用
    class LoadingEvent//正在加载
    class LoadingFailedEvent//加载失败
    /**
     * The message defaults to an empty string, so the event can be built with no arguments.
     */
    class OtherLocationLoginEvent(val msg: String = "")
    class OtherLocationLoginEvent1(val msg: String = "")
    /**
     * Only latLng and timestamp lack defaults. studentId and classId are nullable, but they
     * default to an empty string rather than null.
     */
    class AlarmEvent(val name: String = "", val deviceId: String = "", val studentId: String? = "", val classId: String? = "", val latLng: MyLatLng, val timestamp: Long, val loc: String = "")
    class InoutFenceEvent(val deviceId: String, val name: String, val type: Int, val fenceId: String, val fenceName: String, val timestamp: Long)
    class LeaveEvent(val name: String, val className: String, val leaveId: String, val classId: String, val timestamp: Long)
    class GongGaoEvent(val title: String, val content: String, val buttonStr: String, val studentId: String, val timestamp: Long, val type: Int)
    class LoadGongGaoEvent(val id: Int)
    class RefreshGongGaoEvent
    class LoadZuoYeEvent(val id: Int)
    class RefreshZuoYeListEvent
    class AttEvent(val id: String, val name: String, val type: Int, val studentId: String, val classId: String, val schoolName: String, val timestamp: Long)
}
