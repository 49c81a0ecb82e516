/*
 * A property delegate stores one value under the key name in Tray AppPreferences, which is created
 * on first access and so needs App.instance to be ready by then. Writes pick the storage call from
 * the runtime type of the new value, and reads pick it from the runtime type of defaultValue. A
 * UserType is stored as its ordinal and read back through UserType.fromInt.
 */
package com.zx.xiaohui.helper

import android.util.Log
import com.zx.xiaohui.App
import com.zx.xiaohui.model.UserType
import kotlin.reflect.KProperty
import net.grandcentrix.tray.AppPreferences

class Pref<T>(val name: String, private val defaultValue: T) {

    private val prefs: AppPreferences by lazy { AppPreferences(App.instance.applicationContext) }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getSharePreferences(name, defaultValue)
    }

    /**
     * Any exception from the write is caught and only logged, so an unsupported value type leaves
     * the stored value unchanged without reaching the caller.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        try {
            putSharePreferences(name, value)
        } catch (e: java.lang.Exception) {
            Log.d("ddd", "dddd")
        }
    }

    private fun putSharePreferences(name: String, value: T) = with(prefs) {
        when (value) {
            is Long -> put(name, value)
            is String -> put(name, value)
            is Int -> put(name, value)
            is Boolean -> put(name, value)
            is Float -> put(name, value)
            is UserType -> put(name, value.ordinal)
            else -> throw IllegalArgumentException("This type of data cannot be saved!")
        }
    }

    /**
     * The branch depends on the default's runtime type, so a null default or an unlisted type
     * throws IllegalArgumentException on read.
     */
    private fun getSharePreferences(name: String, o: T): T = with(prefs) {
        val res: Any? = when (o) {
            is String -> getString(name, o)
            is Long -> getLong(name, o)
            is Int -> getInt(name, o)
            is Boolean -> getBoolean(name, o)
            is Float -> getFloat(name, o)
            is UserType -> UserType.fromInt(getInt(name, o.ordinal))
            else -> throw IllegalArgumentException("This type of data cannot be saved!")
        }
        // Because T is erased, the cast is not checked here; it matches T because each branch
        // returns the same type as the default.
        res as T
    }
}
