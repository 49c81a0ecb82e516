package com.zx.xiaohui

import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * App.onCreate installs the default EventBus, which may be done once per class loader; Robolectric
 * creates the application anew for each test in the same sandbox, so the bus is cleared first.
 */
class FreshEventBus : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
