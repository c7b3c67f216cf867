/*
 * Holds one required flag telling whether the camera is active.
 */
package com.dormelia.cyvevia.datasource.local.project.created.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileCamera(
    val isActive: Boolean
)
