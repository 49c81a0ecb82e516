// Stand-in for UMeng push's PushAgent (push service): keeps the message handler, a locally made device token and aliases; deliver() hands a message to the handler as the service would.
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
    private final Map<String, String> aliases = new HashMap<>();
    private UmengMessageHandler messageHandler;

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

    /** The service counts app starts for its statistics; nothing here reads them. */
    public void onAppStart() { }

    public void enable(IUmengCallback callback) {
        if (callback != null) callback.onSuccess();
    }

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

    /** Hands a message to the registered handler, as the push service does when one arrives. */
    public void deliver(UMessage msg) {
        if (messageHandler != null) messageHandler.handleMessage(context, msg);
    }
}
