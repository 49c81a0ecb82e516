// Stand-in for grandcentrix Tray's AppPreferences: a working preferences store over SharedPreferences (values kept as strings, as Tray does).
package net.grandcentrix.tray

import android.content.Context

/**
 * Values live in one private SharedPreferences file rather than Tray's content-provider database,
 * so the app's other processes may not see changes.
 */
class AppPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("tray_app_preferences", Context.MODE_PRIVATE)

    private fun putValue(key: String, value: Any?): Boolean {
        prefs.edit().putString(key, value?.toString()).apply()
        return true
    }

    fun put(key: String, value: String?) = putValue(key, value)
    fun put(key: String, value: Int) = putValue(key, value)
    fun put(key: String, value: Long) = putValue(key, value)
    fun put(key: String, value: Boolean) = putValue(key, value)
    fun put(key: String, value: Float) = putValue(key, value)

    fun getString(key: String, defaultValue: String?): String? =
        if (prefs.contains(key)) prefs.getString(key, null) else defaultValue

    fun getInt(key: String, defaultValue: Int) = getString(key, null)?.toIntOrNull() ?: defaultValue
    fun getLong(key: String, defaultValue: Long) = getString(key, null)?.toLongOrNull() ?: defaultValue
    fun getFloat(key: String, defaultValue: Float) = getString(key, null)?.toFloatOrNull() ?: defaultValue
    fun getBoolean(key: String, defaultValue: Boolean) = getString(key, null)?.toBooleanStrictOrNull() ?: defaultValue

    fun contains(key: String) = prefs.contains(key)
    fun remove(key: String) = prefs.edit().remove(key).commit()
    fun clear() = prefs.edit().clear().commit()
}
