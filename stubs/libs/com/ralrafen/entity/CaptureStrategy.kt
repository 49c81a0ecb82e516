// Stand-in for the Matisse fork's CaptureStrategy (where camera captures are stored).
package com.ralrafen.entity

data class CaptureStrategy(val isPublic: Boolean, val authority: String, val directory: String = "")
