/*
 * Named integer setting with a value type, converted to and from JSON through Moshi.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModeBean(
    val name: String,
    val value: Int,
    val valueType: Int
)
