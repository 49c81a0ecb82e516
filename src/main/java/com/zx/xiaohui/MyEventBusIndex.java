/*
 * Holds a fixed lookup table that tells EventBus which methods on each app screen, fragment or the
 * App class handle which ActivityMessageEvent types. The static block fills the map once, when the
 * class loads, and getSubscriberInfo answers lookups from it. When this index is added to an
 * EventBus instance, registering a subscriber finds its handlers here by method name and event
 * type rather than by scanning the class. Every handler here is delivered on the main thread. Most
 * are sticky, so they also receive the last sticky event of their type at registration.
 */
package com.zx.xiaohui;

import com.zx.xiaohui.helper.ActivityMessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class; putIndex for an already present class would replace its
     * earlier entry, so each class appears in only one block below.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // A plain HashMap is enough because it is written only inside this static initializer and
        // only read afterward.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus also look at the superclass's index entry. The five-argument
        // SubscriberMethodInfo means (name, event type, thread mode, priority 0, sticky true).
        // Each name must match a method on that class taking exactly that event type, or building
        // the handler fails at registration.
        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.teacher.FaBuZuoYeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loadZuoYe", ActivityMessageEvent.LoadZuoYeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Several classes share event types. For example, one posted AlarmEvent reaches
        // MessageActivity, FootPrintTeacherFragment, MessageTeacherActivity and MainActivity, if
        // all four are registered.
        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.MessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onInoutFenceEvent", ActivityMessageEvent.InoutFenceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onAlarmEvent", ActivityMessageEvent.AlarmEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.FootPrintFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeDeviceEvent", ActivityMessageEvent.ChangeDeviceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onLogoutEvent", ActivityMessageEvent.LogoutEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.BuZhiZuoYeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loadZuoYe", ActivityMessageEvent.LoadZuoYeEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("refreshZuoYeList", ActivityMessageEvent.RefreshZuoYeListEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.LeaveListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyLeaveListEvent", ActivityMessageEvent.ModifyLeaveListEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.teacher.FaBuGongGaoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loadClassNotice", ActivityMessageEvent.LoadGongGaoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.teacher.FootPrintTeacherFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChangeDeviceEvent", ActivityMessageEvent.ChangeDeviceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onAlarmMessage", ActivityMessageEvent.AlarmEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.MessageTeacherActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onInoutFenceEvent", ActivityMessageEvent.InoutFenceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onAlarmEvent", ActivityMessageEvent.AlarmEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // These three-argument entries default to priority 0 and sticky false. BabyInfoActivity
        // therefore gets only edit-class events posted while it is registered, not one posted
        // before.
        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.BabyInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEditBabyClassBegin", ActivityMessageEvent.EditBabyClassBeginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEditBabyClassEnd", ActivityMessageEvent.EditBabyClassEndEvent.class, ThreadMode.MAIN),
        }));

        // The App class is indexed like any screen, so it receives DeviceModifyEvent only after it
        // registers itself with the bus.
        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.App.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeviceModifyEvent", ActivityMessageEvent.DeviceModifyEvent.class, ThreadMode.MAIN),
        }));

        // MainActivity has ten handlers. Eight are sticky, and the two join-class handlers are
        // not. A LogoutEvent reaches onLogout here and onLogoutEvent in FootPrintFragment.
        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogout", ActivityMessageEvent.LogoutEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onOtherLocationLogin", ActivityMessageEvent.OtherLocationLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onSwitch", ActivityMessageEvent.SwitchEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onInoutFenceEvent", ActivityMessageEvent.InoutFenceEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onAlarmMessage", ActivityMessageEvent.AlarmEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onLeaveEventMessage", ActivityMessageEvent.LeaveEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onGongGaoEventMessage", ActivityMessageEvent.GongGaoEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onAttEvent", ActivityMessageEvent.AttEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onJoinClassBegin", ActivityMessageEvent.JoinClassBeginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onJoinClassEnd", ActivityMessageEvent.JoinClassEndEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.HomeSchoolFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStudentChangeEvent", ActivityMessageEvent.StudentChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // SpalashActivity listens for OtherLocationLoginEvent1, a separate type from
        // MainActivity's OtherLocationLoginEvent. A post of one never reaches the other's handler.
        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.SpalashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOtherLocationLogin", ActivityMessageEvent.OtherLocationLoginEvent1.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.teacher.LiShiZuoYeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshZuoYeList", ActivityMessageEvent.RefreshZuoYeListEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.activity.BanjiGongGaoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("loadClassNotice", ActivityMessageEvent.LoadGongGaoEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.zx.xiaohui.fragment.teacher.GongGaoLieBiaoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshGonggao", ActivityMessageEvent.RefreshGongGaoEvent.class, ThreadMode.MAIN, 0, true),
        }));

    }

    /**
     * Keys the entry by the class stored inside the info, so the class named in
     * SimpleSubscriberInfo is the one later looked up.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus with a subscriber's class. It must hand back that class's entry, or null
     * when the class has none.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The lookup is by exact class. A subclass of an indexed class gets null here unless it
        // has its own entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Either branch returns the map's result. A null tells EventBus to find that class's
        // handlers by scanning its methods.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
