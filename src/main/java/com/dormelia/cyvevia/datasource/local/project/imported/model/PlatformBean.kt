/*
 * Platform details: app version, hardware and OS version; hardware is carried under the JSON key
 * "hw".
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformBean(
    val appVersion: String,
    @Json(name = "hw") val hardware: String,
    val osVersion: String
)
