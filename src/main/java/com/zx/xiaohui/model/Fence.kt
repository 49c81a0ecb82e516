/*
 * Minimal fence entry: a string ID, a FenceName and an Int Background.
 */
package com.zx.xiaohui.model

data class Fence(
    val ID: String,
    val FenceName: String,
    val Background: Int
)
