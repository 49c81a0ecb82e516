package com.zx.xiaohui.helper

import android.app.Activity
import kotlin.reflect.KProperty

/**
 * 读取 Activity 的 intent extra: val id: String by Extra("id", "")
 */
class Extra<T>(private val key: String, private val default: T? = null) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Activity, property: KProperty<*>): T =
        (thisRef.intent.extras?.get(key) as T?) ?: default as T
}
