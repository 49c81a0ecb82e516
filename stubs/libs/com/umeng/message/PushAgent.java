// Stand-in for UMeng push's PushAgent (push service): keeps handlers, a locally made device token and aliases; deliver() hands a message to the handler as the service would.
package com.umeng.message;

import android.content.Context;
import com.umeng.message.entity.UMessage;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String registrationId = "";
    private boolean enabled = true;
    private int appStarts;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent per application: a new application (a new process) starts with no handler.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PushAgent(context);
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "");
        if (callback != null) callback.onSuccess(registrationId);
    }

    public String getRegistrationId() { return registrationId; }

    public void onAppStart() { appStarts++; }

    public int getAppStarts() { return appStarts; }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) callback.onSuccess();
    }

    public boolean isEnabled() { return enabled; }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = alias != null && !alias.isEmpty() && type != null && !type.isEmpty();
        if (ok) aliases.put(type, alias);
        if (callback != null) callback.onMessage(ok, ok ? "alias set" : "alias or type is empty");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = alias != null && type != null && alias.equals(aliases.get(type));
        if (ok) aliases.remove(type);
        if (callback != null) callback.onMessage(ok, ok ? "alias deleted" : "alias not set");
    }

    public Map<String, String> getAliases() { return aliases; }

    public UmengMessageHandler getMessageHandler() { return messageHandler; }

    public void setMessageHandler(UmengMessageHandler handler) { messageHandler = handler; }

    public UmengNotificationClickHandler getNotificationClickHandler() { return notificationClickHandler; }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) { notificationClickHandler = handler; }

    /** Hands a message to the registered handler, as the push service does when one arrives (dropped while disabled). */
    public void deliver(UMessage msg) {
        if (enabled && messageHandler != null) messageHandler.handleMessage(context, msg);
    }

    /** Hands a tapped notification's message to the registered click handler. */
    public void click(UMessage msg) {
        if (notificationClickHandler != null) notificationClickHandler.handleMessage(context, msg);
    }
}
