/*
 * Immutable contact with a name, a phone and an Int id; data-class equality compares all three.
 */
package com.zx.xiaohui.model

data class EmergencyContact(
    val name: String,
    val phone: String,
    val id: Int
)
