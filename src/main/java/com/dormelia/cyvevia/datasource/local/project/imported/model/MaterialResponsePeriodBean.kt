/*
 * A period with begin and end integers, each defaulting to 0 when absent.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaterialResponsePeriodBean(
    val begin: Int = 0,
    val end: Int = 0
)
