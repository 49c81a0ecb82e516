/*
 * Wraps a list of string IDs under the single IDS property.
 */
package com.zx.xiaohui.model

data class CommonRequest(
    val IDS: List<String>
)
